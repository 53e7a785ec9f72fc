/*
 * Renders product features as a two-column name/value table. XML from the "data" argument is
 * parsed into an ordered map. Each entry then becomes a TableRow with two TextViews appended to
 * the table_layout view. Parsing and building run synchronously in onViewCreated, using the
 * activity as the context for the new views. Any exception appends a single "no specifications"
 * text instead.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SpecificationsFragment extends XmlBaseFragment {

    Context context;
    TableLayout table;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.specification_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Without arguments the table is left empty.
        if (getArguments() != null) {
            String xmlString = getArguments().getString("data");
            table = view.findViewById(ViewIds.table_layout);
            populateSpecs(xmlString);
        }
    }

    public void populateSpecs(String xmlString) {
        try {
            // LinkedHashMap keeps the order in which names were first seen. A repeated name keeps
            // its first position but takes the later value: Color=Red, Size=M, Color=Blue gives
            // the rows Color|Blue and Size|M.
            Map<String, String> map = new LinkedHashMap<>();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new InputSource(new StringReader(xmlString)));
            NodeList features = doc.getElementsByTagName("features");

            // When there are no features elements, nothing is added, not even the "no
            // specifications" text.
            if (features.getLength() > 0) {
                for (int i = 0; i < features.getLength(); i++) {
                    Element featuresElement = (Element) features.item(i);
                    NodeList featureNodes = featuresElement.getElementsByTagName("feature");
                    for (int j = 0; j < featureNodes.getLength(); j++) {
                        Element e = (Element) featureNodes.item(j);
                        // A feature missing its name or value child makes item(0) null and throws.
                        // The map is complete before any row is built, so a parse failure leaves
                        // only the fallback text.
                        map.put(
                                e.getElementsByTagName("name")
                                        .item(0)
                                        .getTextContent()
                                        .trim(),
                                e.getElementsByTagName("value")
                                        .item(0)
                                        .getTextContent()
                                        .trim()
                        );
                    }
                }

                for (Map.Entry<String, String> e : map.entrySet()) {
                    TableRow tableRow = new TableRow(context);
                    tableRow.setLayoutParams(
                            new TableRow.LayoutParams(
                                    TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT
                            )
                    );
                    // setPadding takes pixels, not dp, so the spacing shrinks on denser screens.
                    tableRow.setPadding(1, 1, 1, 1);
                    tableRow.setBackgroundResource(DrawableIds.rect_stroke_grey);

                    TextView name = new TextView(context);
                    // Both cells have zero width and share the row by weight, 5 to 2. On a
                    // 700-pixel row the name gets about 500 pixels and the value about 200.
                    name.setLayoutParams(
                            new TableRow.LayoutParams(
                                    0,
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    5.0F
                            )
                    );
                    name.setPadding(8, 12, 8, 12);
                    // setTextSize(float) is in sp, so it follows the user's font scale.
                    name.setTextSize(16f);
                    name.setBackgroundResource(DrawableIds.rect_stroke_grey);
                    name.setTextColor(getResources().getColor(ColorIds.accent_color));
                    name.setGravity(Gravity.CENTER_VERTICAL);
                    name.setText(e.getKey());
                    tableRow.addView(name);

                    TextView value = new TextView(context);
                    value.setBackgroundResource(DrawableIds.rect_stroke_grey);
                    value.setLayoutParams(
                            new TableRow.LayoutParams(
                                    0,
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    2.0F
                            )
                    );
                    value.setPadding(8, 12, 8, 12);
                    value.setTextSize(16f);
                    value.setText(e.getValue());
                    value.setTextColor(getResources().getColor(ColorIds.primary_text));
                    tableRow.addView(value);

                    // An exception thrown partway through this loop leaves the rows already added,
                    // followed by the fallback text.
                    table.addView(tableRow);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            TextView t = new TextView(context);
            t.setText(getString(StringResources.noSpec));
            table.addView(t);
        }

    }
}
