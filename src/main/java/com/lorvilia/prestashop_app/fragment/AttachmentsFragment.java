/*
 * Builds a white, clickable RecyclerView in code and fills it with Attachment objects parsed from
 * the XML string passed as the "data" argument. The parsed list goes to AttachmentAdapter together
 * with the host activity.
 */
package com.lorvilia.prestashop_app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Attachment;

import app.adapter.AttachmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the product's attachments, the serialized attachments element given in the "data"
 * argument. Tapping one downloads it through the product screen.
 */
public class AttachmentsFragment extends XmlBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // The list covers the product screen, so it takes the touches and has its own background.
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setClickable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // With no arguments the string is null. Whenever parseDocument gives null,
        // parseAttachments returns an empty list and the screen shows no rows.
        String xmlString = getArguments() != null ? getArguments().getString("data") : null;
        recyclerView.setAdapter(new AttachmentAdapter(getActivity(), parseAttachments(parseDocument(xmlString))));
        return recyclerView;
    }

    /**
     * Reads attachments/attachment{id_attachment, name, file_name, description}.
     */
    private List<Attachment> parseAttachments(Document doc) {
        List<Attachment> attachments = new ArrayList<>();
        if (doc == null) {
            return attachments;
        }
        // Every attachment element in the document counts, at any depth, in document order.
        NodeList nodes = doc.getElementsByTagName("attachment");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element attachment = (Element) nodes.item(i);
            // Each attachment must hold all four tags, because the first of each is read without a
            // check. The constructor takes name, file name, description and id, which is a
            // different order from the XML.
            attachments.add(new Attachment(
                    attachment.getElementsByTagName("name").item(0).getTextContent(),
                    attachment.getElementsByTagName("file_name").item(0).getTextContent(),
                    attachment.getElementsByTagName("description").item(0).getTextContent(),
                    attachment.getElementsByTagName("id_attachment").item(0).getTextContent()));
        }
        return attachments;
    }
}
