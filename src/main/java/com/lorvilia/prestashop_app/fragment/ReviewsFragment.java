/*
 * Lists product reviews: XML passed under the "data" argument is parsed into Review objects, and a
 * ReviewAdapter shows them in a vertical RecyclerView. Parsing runs synchronously on the main
 * thread inside onViewCreated. Without arguments, the RecyclerView is left with no adapter or
 * layout manager.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.adapter.ReviewAdapter;

import com.lorvilia.prestashop_app.model.Review;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ReviewsFragment extends XmlBaseFragment {

    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.review_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            String xmlString = getArguments().getString("data");
            RecyclerView recyclerView = view.findViewById(ViewIds.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new ReviewAdapter(parseReviews(xmlString)));
            // The list does not start nested scrolls of its own.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    // A review that can't be read ends the list with the reviews read before it.
    public List<Review> parseReviews(String xmlString) {

        List<Review> reviewList = new ArrayList<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // A null or malformed string throws here, and the method returns an empty list.
            Document doc = builder.parse(new InputSource(new StringReader(xmlString)));
            // getElementsByTagName searches every descendant, so reviews elements anywhere in the
            // document are read, not just those under the root.
            NodeList reviews = doc.getElementsByTagName("reviews");

            if (reviews.getLength() > 0) {
                for (int i = 0; i < reviews.getLength(); i++) {
                    Element reviewsElement = (Element) reviews.item(i);
                    // This also searches descendants, so a review inside nested reviews elements
                    // is read once for each enclosing reviews element.
                    NodeList reviewNodes = reviewsElement.getElementsByTagName("review");
                    for (int j = 0; j < reviewNodes.getLength(); j++) {
                        Review r = new Review();
                        Element e = (Element) reviewNodes.item(j);
                        // Each field takes the first matching child; if one is missing, item(0) is
                        // null and the resulting exception ends the list.
                        r.setCustomerName(e.getElementsByTagName("customer_name").item(0).getTextContent());
                        r.setContent(e.getElementsByTagName("content").item(0).getTextContent());
                        // The grade text must be a float such as "4.5"; anything else throws
                        // NumberFormatException.
                        r.setGrade(Float.parseFloat(e.getElementsByTagName("grade").item(0).getTextContent
                                ()));
                        r.setTitle(e.getElementsByTagName("title").item(0).getTextContent());
                        // The date is kept as the raw text and is not parsed.
                        r.setDateAdd(e.getElementsByTagName("date_add").item(0).getTextContent());

                        reviewList.add(r);
                    }
                }
            }

            return reviewList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reviewList;
    }
}
