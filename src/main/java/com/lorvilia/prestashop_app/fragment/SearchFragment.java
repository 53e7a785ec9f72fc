/*
 * Shows a section's items as a letter-grouped list in a RecyclerView. A search button hides the
 * keyboard and passes the typed text to the adapter's filter. A back-to-top button is shown or
 * hidden as the adapter reports through onChanged. The section must be supplied through setSection
 * before the view is created, since onCreateView binds it and onActivityCreated builds the grouped
 * list from it only once.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import app.ui.BaseActivity;
import app.ui.adapter.category.CategorySearchAdapter;
import app.ui.binding.BrandFragmentBinding;

import com.lorvilia.prestashop_app.model.data.ContentItem;
import com.lorvilia.prestashop_app.model.data.Section;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements CategorySearchAdapter.OnToggleListener {
    private Context context;
    private Section section;
    private CategorySearchAdapter adapter;
    private BrandFragmentBinding binding;

    /**
     * Uses the context stored by onAttach, which runs first; the host must be a BaseActivity or
     * the cast throws ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) context).applyStoredLocale();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = BrandFragmentBinding.inflate(inflater, container, false);
        // May bind null when setSection was not called.
        binding.setBrand(section);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is built once here, so calling setSection later does not change what is shown.
        adapter = new CategorySearchAdapter(context, buildSectionedList(), this);
        binding.recyclerView.setAdapter(adapter);
        binding.searchButton.setOnClickListener(view -> {

            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            // getSystemService can return null, so the keyboard is only hidden when the manager
            // exists.
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (adapter != null) {
                // The raw text is passed as typed, with no trimming.
                adapter.filter(binding.searchInput.getText().toString());
            }
        });

        setupClickListeners();
    }

    private void setupClickListeners() {
        binding.backToTop.setOnClickListener(v -> binding.recyclerView.scrollToPosition(0));
    }

    /**
     * Takes effect only if called before onCreateView and onActivityCreated.
     */
    public void setSection(Section section) {
        this.section = section;
    }

    /**
     * True shows the back-to-top button and false hides it.
     */
    @Override
    public void onChanged(boolean value) {
        if (!value && binding.backToTop.getVisibility() == View.VISIBLE) {
            binding.backToTop.setVisibility(View.GONE);
        }
        if (value) {
            binding.backToTop.setVisibility(View.VISIBLE);
        }
    }

    // Inserts a header item before each group of items sharing a starting letter
    // (none without a section, as when the fragment is made anew without setSection; an item
    // without a subtitle joins the current group)
    private List<ContentItem> buildSectionedList() {
        List<ContentItem> sectionedList = new ArrayList<>();
        if (section == null) {
            return sectionedList;
        }
        // An empty letter means no group has been started yet.
        String startingLetter = "";
        for (ContentItem contentItem : section.getItems()) {
            String subtitle = contentItem.getSubtitle();

            if (subtitle == null || subtitle.isEmpty()) {
                sectionedList.add(contentItem);
                continue;
            }
            // The first item with a subtitle always opens a group with a header.
            if (startingLetter.equals("")) {
                ContentItem i = new ContentItem();
                startingLetter = String.valueOf(subtitle.charAt(0));
                i.setSubtitle(startingLetter);
                i.setVisible(true);
                sectionedList.add(i);
            }
            // Items are assumed to be sorted. For subtitles "Apple", "Avocado", "Banana" the
            // output is A, Apple, Avocado, B, Banana; "Apple", "Banana", "Apricot" gives A, Apple,
            // B, Banana, A, Apricot. The check is case-sensitive, so "apple" after "A" starts a
            // new "a" header.
            if (!subtitle.startsWith(startingLetter)) {
                ContentItem i = new ContentItem();
                startingLetter = String.valueOf(subtitle.charAt(0));
                i.setSubtitle(startingLetter);
                // A header is a bare ContentItem carrying only the letter as its subtitle and
                // marked visible.
                i.setVisible(true);
                sectionedList.add(i);
            }
            sectionedList.add(contentItem);
        }
        return sectionedList;
    }
}
