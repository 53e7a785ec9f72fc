/*
 * Shows the catalog as a two-level menu built from XML responses. The first response lists the
 * main containers (groups), a group's response lists its sub containers, and a sub container's
 * response carries the sections for the content list. Each response comes through a view model
 * observer and is parsed off the UI thread by one of three static AsyncTasks. Each task calls back
 * into this activity through a WeakReference, and a matching on...Loaded method draws the result
 * on the UI thread. The parse methods share state through mainContainers, selectedMainContainer
 * and selectedSubContainer, and by changing the model objects, so the enabled group and the
 * current sub container decide where each new response is stored. The chain starts with
 * loadMainContainer in onCreate; tapping a tab or a row then sends the next request.
 */
package com.lorvilia.prestashop_app.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvilia.prestashop_app.model.data.Catalog;
import com.lorvilia.prestashop_app.model.data.ContainerViewModel;
import com.lorvilia.prestashop_app.model.data.ContentItem;
import com.lorvilia.prestashop_app.model.data.MenuGroup;
import com.lorvilia.prestashop_app.model.data.SubContainer;
import com.lorvilia.prestashop_app.model.data.Section;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.ui.adapter.category.HomeBlockAdapter;
import app.ui.binding.SubContainerItemBinding;
import app.ui.binding.ActivityNewCategoryBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Catalog screen with two levels of tabs. Main containers go in the top TabLayout, the enabled
 * group's sub containers are rows in subContainerLayout, and the chosen sub container's sections fill
 * contentLayout. The XML arrives as responses from the view model and is parsed in the static
 * AsyncTasks below.
 */
public class NewCategoryActivity extends MainActivity {

    private static final String TAG = NewCategoryActivity.class.getSimpleName();
    private ActivityNewCategoryBinding binding;
    private ContainerViewModel viewModel;
    /**
     * Groups from the last main container response; their enabled flags mark which one is current.
     */
    private List<MenuGroup> mainContainers;
    /**
     * Group that the next sub container response is parsed into; parseMainContainers writes it on
     * a background thread and selectMainContainer writes it on the UI thread.
     */
    private MenuGroup selectedMainContainer;
    /**
     * Sub container that receives the next parsed catalog; parseSubContainers sets it to the first
     * item of a new list, and a row tap sets it to the tapped item.
     */
    private SubContainer selectedSubContainer;

    /**
     * Returns the first group whose enabled flag is set, or null when none is set or the list has
     * not loaded yet.
     */
    private MenuGroup findSelectedMainContainer() {
        if (mainContainers == null) return null;

        for (MenuGroup mainContainer : mainContainers) {
            if (mainContainer.isEnabled()) {
                return mainContainer;
            }
        }

        return null;
    }

    /**
     * Looks only at the first enabled group and returns its selected item, or else its first item,
     * so a later enabled group is never reached. Returns null when the list is unloaded or no
     * group is enabled.
     */
    private SubContainer findSelectedSubContainer() {
        if (mainContainers == null) return null;

        for (MenuGroup mainContainer : mainContainers) {
            if (!mainContainer.isEnabled()) continue;

            List<SubContainer> models = mainContainer.getItems();
            for (SubContainer model : models) {
                if (model.isSelected()) {
                    return model;
                }
            }

            return mainContainer.getItems().get(0);
        }

        return null;
    }

    private void setupViewModel() {

        // ViewModelProvider scoped to this activity hands back the same view model instance after
        // a configuration change.
        viewModel = new ViewModelProvider(this).get(ContainerViewModel.class);

        viewModel.initialize(this);

    }

    private void setupNavigation() {
        selectBottomBarOption(BottomBarOptions.CATALOG);
        initLayout();
        initNavigation();
    }

    /**
     * Each observed value is a response. The main container value starts MainContainersTask, the sub
     * container value starts MainContainerTask, and the content value starts SubContainerTask.
     */
    private void observeViewModel() {

        if (viewModel == null) return;

        viewModel.getMainContainer().observe(this, response -> loadMainContainers(response));

        viewModel.getSubContainer().observe(this, response -> loadMainContainer(response));

        viewModel.getSubContainerContent().observe(this, response -> loadSubContainer(response));

    }

    /**
     * Clears the highlight on every row. Each child of subContainerLayout is expected to be a
     * LinearLayout whose first child is the label, and that label gets the plain text color back.
     */
    private void resetSubContainerSelection() {
        for (int j = 0; j < binding.subContainerLayout.getChildCount(); ++j) {
            LinearLayout item = (LinearLayout) binding.subContainerLayout.getChildAt(j);
            View view = item.getChildAt(0);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(this, ColorIds.sub_text_color));
            }
            item.setSelected(false);
        }
    }

    /**
     * Compares the given string with each item's id, ignoring case; rows carry that id as their
     * tag. Returns null when nothing matches.
     */
    private SubContainer findSubContainerById(String subContainerId, List<SubContainer> subContainerModels) {
        for (SubContainer subContainerModel : subContainerModels) {
            if (subContainerId.equalsIgnoreCase(subContainerModel.getId())) {
                return subContainerModel;
            }
        }

        return null;
    }

    /**
     * Runs on the SubContainerTask thread. It parses into whatever selectedSubContainer holds at
     * that moment (set by the row tap before the request) and returns that same object.
     */
    private SubContainer fetchSubContainer(String response) {
        Document document = parseXml(response);
        parseContainer(selectedSubContainer,document);
        return selectedSubContainer;
    }

    /**
     * Returns the text of the first descendant with that tag at any depth, or an empty string when
     * the element is null or has no such tag. For example, on a main_container holding
     * <id_main_container>3</id_main_container>, the tag id_main_container gives "3".
     */
    private String getTagText(Element element, String tagName) {
        if (element != null && element.getElementsByTagName(tagName).getLength() > 0) {
            return element.getElementsByTagName(tagName).item(0).getTextContent();
        }
        return "";
    }

    /**
     * Carries the parsed group list from MainContainersTask to the UI thread; a null result stands
     * for a failed parse.
     */
    private class MainContainerResult {
        List<MenuGroup> containers;

        MainContainerResult(List<MenuGroup> containers) {
            this.containers = containers;
        }
    }

    /**
     * The progress bar and loading view are hidden before the null check, so a failed parse still
     * clears them and just shows no tabs.
     */
    private void onMainContainersLoaded(MainContainerResult mainContainerResult) {

        setProgressVisible(false);

        loadingView.setVisibility(View.GONE);

        if (mainContainerResult == null) return;

        mainContainers = mainContainerResult.containers;
        setupMainTabs(mainContainers);
    }

    /**
     * Runs on the MainContainerTask thread and fills selectedMainContainer, the group chosen in
     * selectMainContainer, with the sub containers in the response.
     */
    private MenuGroup fetchMainContainer(String response) {
        Document document = parseXml(response);
        parseSubContainers(selectedMainContainer,document);
        return selectedMainContainer;
    }

    /**
     * Draws the rows for the group just parsed; showSubContainerTabs also shows the first row's
     * sections.
     */
    private void onMainContainerLoaded(MenuGroup mainContainer) {

        setProgressVisible(false);

        showSubContainerTabs(mainContainer.getItems());

    }


    /**
     * Called from the tab listener. It clears the rows and the content and shows progress before
     * the request; the response arrives through the sub container observer.
     */
    private void selectMainContainer(MenuGroup mainContainerModel) {

        if (mainContainerModel == null) return;

        //remove existing
        binding.subContainerLayout.removeAllViews();
        binding.contentLayout.removeAllViews();

        setProgressVisible(true);

        String mainContainerId = mainContainerModel.getId();

        if (viewModel == null || mainContainerId == null) return;

        selectedMainContainer = mainContainerModel;

        // Setting the flags makes findSelectedMainContainer and findSelectedSubContainer follow
        // this group on later responses.
        markSelectedMainContainer(mainContainerModel);

        viewModel.loadSubContainer(mainContainerId);


    }

    /**
     * Draws the catalog that fetchSubContainer just stored in the selected sub container.
     */
    private void onSubContainerLoaded(SubContainer subContainer) {

        setProgressVisible(false);

        showContainerSections(subContainer);

    }

    /**
     * Rebuilds the content area with a new full-size RecyclerView on every call. The list is added
     * before the null checks, so a sub container without a catalog leaves an empty white list
     * instead of the old sections.
     */
    private void showContainerSections(SubContainer selectedSubContainer) {

        binding.contentLayout.removeAllViews();

        RecyclerView mainRecyclerView = new RecyclerView(this);

        mainRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        mainRecyclerView.setBackgroundColor(Color.WHITE);

        binding.contentLayout.addView(mainRecyclerView);

        if (selectedSubContainer == null || selectedSubContainer.getCatalog() == null) return;

        HomeBlockAdapter rvAdapter = new HomeBlockAdapter(selectedSubContainer.getCatalog().getSections(), this);

        mainRecyclerView.setAdapter(rvAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // LinearLayoutManager lays the sections out vertically by default.
        mainRecyclerView.setLayoutManager(linearLayoutManager);


    }


    /**
     * Builds one row per sub container and then marks the first one. A null or empty list leaves
     * subContainerLayout empty.
     */
    private void showSubContainerTabs(List<SubContainer> subContainers) {

        binding.subContainerLayout.removeAllViews();

        if (subContainers == null || subContainers.size() == 0) return;

        int screenWidth = getScreenWidth();
        // The row column takes a third of the screen width; for example, a width of 1080 gives
        // 360.
        binding.scrollView.getLayoutParams().width = screenWidth / 3;

        for (SubContainer subContainerModel : subContainers) {
            SubContainerItemBinding itemView = SubContainerItemBinding.inflateBinding(LayoutInflater.from(this), binding.subContainerLayout, false);
            itemView.setLabel(subContainerModel.getTitle());
            // The id stored as the tag lets the tap handler find the model again through
            // findSubContainerById.
            itemView.titleText.setTag(subContainerModel.getId());
            itemView.titleText.setOnClickListener(view -> {
                // Selecting the parent LinearLayout below also selects its children, so a second
                // tap on the current row is ignored here.
                if (view.isSelected()) return;

                //deselect all
                resetSubContainerSelection();

                ((LinearLayout) view.getParent()).setSelected(true);

                if (view instanceof TextView) {

                    ((TextView) view).setTextColor(ContextCompat.getColor(this, ColorIds.selected_sub_container));

                    // The match, or null, becomes selectedSubContainer, the object the next
                    // content response is parsed into. On null no request is sent; otherwise
                    // loadSubContainerContent clears the old sections and requests this id.
                    SubContainer selectedSubContainer = findSubContainerById(view.getTag().toString(), subContainers);

                    this.selectedSubContainer = selectedSubContainer;

                    if (selectedSubContainer == null) return;

                    //load new data
                    loadSubContainerContent(view.getTag().toString());
                }


            });
            binding.subContainerLayout.addView(itemView.getRoot());
        }

        //set the first view as selected
        LinearLayout item = (LinearLayout) binding.subContainerLayout.getChildAt(0);
        View view = item.getChildAt(0);

        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(this, ColorIds.selected_sub_container));
        }

        item.setSelected(true);

        // Shows the first item's catalog, already parsed from the same response if it was present,
        // without going through the tap handler or sending a request.
        showContainerSections(subContainers.get(0));

    }

    /**
     * Sets the flag to "1" on the group with the same id and to "0" on the rest; equals makes the
     * id comparison case-sensitive. An exception, such as one from a null id, is printed and ends
     * the loop, so later groups keep their old flags.
     */
    private void markSelectedMainContainer(MenuGroup selectedMainContainer) {

        if (mainContainers == null) return;

        try {
            for (MenuGroup mainContainer : mainContainers) {
                mainContainer.setEnabled(mainContainer.getId().equals(selectedMainContainer.getId()) ? "1" : "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or blank responses are ignored. Parsing runs in MainContainersTask, off the UI thread.
     */
    private void loadMainContainers(String response) {

        // do processing in background

        if (response != null && !response.trim().equals("")) {
            new MainContainersTask(this).execute(response);

        }
    }

    private void setProgressVisible(boolean shouldShowProgress) {
        binding.progressBar.setVisibility(shouldShowProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles a sub container's content response; a blank response is dropped and the content area
     * stays cleared.
     */
    private void loadSubContainer(String response) {

        if (response != null && !response.trim().equals("")) {
            new SubContainerTask(this).execute(response);
        }


    }

    /**
     * Handles the response that lists one group's sub containers; a blank response is dropped.
     */
    private void loadMainContainer(String response) {
        if (response != null && !response.trim().equals("")) {
            new MainContainerTask(this).execute(response);
        }

    }

    /**
     * Removes the old sections at once so they do not stay under the newly tapped row while the
     * request runs.
     */
    private void loadSubContainerContent(String subContainerId) {

        binding.contentLayout.removeAllViews();

        if (viewModel == null || subContainerId == null) return;

        viewModel.loadSubContainerContent(subContainerId);

    }


    /**
     * Hides the catalog and puts the fragment in frameContainer on the back stack; onBackPressed
     * shows the catalog again.
     */
    public void showFragment(Fragment fragment) {

        binding.containerLayout.setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(binding.frameContainer.getId(), fragment);
        transaction.addToBackStack(null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

    }


    /**
     * Runs on the MainContainersTask thread. A response with main_container elements builds a new
     * group list. A response without them is treated as sub container data for the currently
     * enabled group, and the existing list is returned. Any exception is printed and gives null.
     */
    private MainContainerResult parseMainContainers(String response) {

        try {
            Document document = parseXml(response);
            NodeList mainContainerNodes = document.getElementsByTagName("main_container");

            if (mainContainerNodes == null || mainContainerNodes.getLength() <= 0) {

                // Here the current group comes from the flags set earlier by
                // markSelectedMainContainer or by the parse below.
                MenuGroup selectedMainContainer = findSelectedMainContainer();

                parseSubContainers(selectedMainContainer,document);

                this.selectedMainContainer = selectedMainContainer;

                return new MainContainerResult(mainContainers);

            }

            List<MenuGroup> menuGroupList = new ArrayList<>();

            MenuGroup selectedMainContainer = null;

            for (int j = 0; j < mainContainerNodes.getLength(); j++) {

                Element el1 = (Element) mainContainerNodes.item(j);

                //main container
                String title = getTagText(el1, "title");
                String id = getTagText(el1, "id_main_container");
                String selected = getTagText(el1, "selected");

                // If several groups have selected "1", the last one becomes selectedMainContainer.
                if (selected != null && selected.equals("1")) {
                    selectedMainContainer = new MenuGroup(title, id, selected);
                    menuGroupList.add(selectedMainContainer);
                } else {
                    menuGroupList.add(new MenuGroup(title, id, selected));
                }

            }

            // When no group is marked, the first is enabled; for flags "0","0" group 0 becomes
            // current. The list cannot be empty here because the node list was not.
            if (selectedMainContainer == null) {
                selectedMainContainer = menuGroupList.get(0);

                selectedMainContainer.setEnabled("1");
            }

            this.selectedMainContainer = selectedMainContainer;

            // Any sub_container and container elements in the same document are parsed into the
            // chosen group now.
            parseSubContainers(selectedMainContainer,document);

            return new MainContainerResult(menuGroupList);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Fills the group with the sub_container elements found anywhere in the document and makes the
     * first one current. When there are none, it keeps the current sub container or falls back to
     * findSelectedSubContainer. In both cases any container element in the same document is then
     * parsed into that sub container.
     */
    private void parseSubContainers(MenuGroup selectedMainContainer,Document document) {

        SubContainer selectedSubContainer = null;
        NodeList subContainerNodes = document.getElementsByTagName("sub_container");

        if (subContainerNodes != null && subContainerNodes.getLength() > 0) {

            List<SubContainer> subContainerModels = new ArrayList<>();

            for (int j = 0; j < subContainerNodes.getLength(); j++) {

                Element el1 = (Element) subContainerNodes.item(j);

                //sub container
                String title = getTagText(el1, "title");
                String id = getTagText(el1, "id_sub_container");
                String containerType = getTagText(el1, "container_type");
                // Each new item starts unselected; the first one is made current below.
                subContainerModels.add(new SubContainer(title, containerType, id, false));

            }

            // The list goes on the group passed in, which callers take from selectedMainContainer
            // or from the enabled flag.
            selectedMainContainer.setItems(subContainerModels);

            selectedSubContainer = subContainerModels.get(0);

            this.selectedSubContainer = selectedSubContainer;

        }
        else
        {
            if(this.selectedSubContainer==null)
            {
                this.selectedSubContainer = findSelectedSubContainer();
            }

            selectedSubContainer = this.selectedSubContainer;
        }

        parseContainer(selectedSubContainer, document);
   }




    /**
     * Builds a Catalog from the first container element only: container_type becomes the filter
     * and each section element becomes a Section. With no document or no container element, the
     * sub container keeps its previous catalog. A container without a sections element still
     * replaces the catalog, with no sections set.
     */
    private void parseContainer(SubContainer selectedSubContainer, Document document) {

        if (document == null) return;
        if (document.getElementsByTagName("container").getLength() <= 0) return;

        NodeList containerNodes = document.getElementsByTagName("container");

        Element containerElement = (Element) containerNodes.item(0);
        String containerType = getTagText(containerElement, "container_type");

        Catalog catalog = new Catalog();
        catalog.setFilter(containerType);

        if (containerElement != null && containerElement.getElementsByTagName("sections").getLength() > 0) {
            Element sectionsElement = (Element) containerElement.getElementsByTagName("sections").item(0);
            NodeList sectionNodes = sectionsElement.getElementsByTagName("section");

            List<Section> sections = new ArrayList<>();


            for (int j = 0; j < sectionNodes.getLength(); j++) {

                Element el2 = (Element) sectionNodes.item(j);

                Section section = new Section();

                String section_type = getTagText(el2, "section_type");
                String section_title = getTagText(el2, "section_title");

                section.setName(section_type);
                section.setTitle(section_title);

                // Each parser returns early when its tag is absent. A section holding more than
                // one kind gets one setItems call per kind, in this order, with banners last.
                parseBrands(el2, section);
                parseCategories(el2, section);
                parseProducts(el2, section);
                parseFilters(el2, section);
                parseBanners(el2, section);

                sections.add(section);

            }

            catalog.setSections(sections);
        }

        selectedSubContainer.setCatalog(catalog);


    }


    /**
     * Brand fields go to slots with other names: id_page to title, name to subtitle, sorting to
     * icon, selected_filter to badge and redirect_type to link. Tags are searched at any depth
     * under the section element.
     */
    private void parseBrands(Element container, Section section) {
        NodeList itemNodes = container.getElementsByTagName("brand");

        if (itemNodes == null || itemNodes.getLength() <= 0) return;

        List<ContentItem> items = new ArrayList<>();

        for (int k1 = 0; k1 < itemNodes.getLength(); k1++) {
            Element el3 = (Element) itemNodes.item(k1);

            ContentItem item = new ContentItem();

            String redirect_type = getTagText(el3, "redirect_type");
            String id_page = getTagText(el3, "id_page");
            String image_link = getTagText(el3, "image_link");
            String brand_name = getTagText(el3, "name");
            String sorting = getTagText(el3, "sorting");
            String selected_filter = getTagText(el3, "selected_filter");

            item.setBadge(selected_filter);
            item.setIcon(sorting);
            item.setTitle(id_page);
            item.setImageUrl(image_link);
            item.setSubtitle(brand_name);
            item.setLink(redirect_type);

            items.add(item);
        }

        section.setItems(items);
    }


    /**
     * Uses the same mapping as brands, with category_name as the subtitle.
     */
    private void parseCategories(Element container, Section section) {

        NodeList itemNodes = container.getElementsByTagName("category");

        if (itemNodes == null || itemNodes.getLength() <= 0) return;

        List<ContentItem> items = new ArrayList<>();

        for (int k1 = 0; k1 < itemNodes.getLength(); k1++) {
            Element el3 = (Element) itemNodes.item(k1);

            ContentItem item = new ContentItem();

            String redirect_type = getTagText(el3, "redirect_type");
            String id_page = getTagText(el3, "id_page");
            String image_link = getTagText(el3, "image_link");
            String category_name = getTagText(el3, "category_name");
            String selected_filter = getTagText(el3, "selected_filter");
            String sorting = getTagText(el3, "sorting");

            item.setIcon(sorting);
            item.setBadge(selected_filter);
            item.setTitle(id_page);
            item.setImageUrl(image_link);
            item.setSubtitle(category_name);
            item.setLink(redirect_type);
            item.setIcon(sorting);

            items.add(item);
        }

        section.setItems(items);


    }


    /**
     * Uses the same mapping as brands, with the product title as the subtitle.
     */
    private void parseProducts(Element container, Section section) {

        NodeList itemNodes = container.getElementsByTagName("product");

        if (itemNodes == null || itemNodes.getLength() <= 0) return;

        List<ContentItem> items = new ArrayList<>();

        for (int k1 = 0; k1 < itemNodes.getLength(); k1++) {
            Element el3 = (Element) itemNodes.item(k1);

            ContentItem item = new ContentItem();


            String redirect_type = getTagText(el3, "redirect_type");
            String id_page = getTagText(el3, "id_page");
            String image_link = getTagText(el3, "image_link");
            String title = getTagText(el3, "title");
            String selected_filter = getTagText(el3, "selected_filter");
            String sorting = getTagText(el3, "sorting");

            item.setIcon(sorting);
            item.setBadge(selected_filter);
            item.setTitle(id_page);
            item.setImageUrl(image_link);
            item.setSubtitle(title);
            item.setLink(redirect_type);

            items.add(item);

        }


        section.setItems(items);


    }

    /**
     * banner_type is read once from the section (the first one at any depth) and copied into every
     * banner's description.
     */
    private void parseBanners(Element container, Section section) {

        String banner_type = getTagText(container, "banner_type");

        NodeList itemNodes = container.getElementsByTagName("banner");

        if (itemNodes == null || itemNodes.getLength() <= 0) return;

        List<ContentItem> items = new ArrayList<>();

        for (int k1 = 0; k1 < itemNodes.getLength(); k1++) {
            Element el3 = (Element) itemNodes.item(k1);

            ContentItem item = new ContentItem();

            String redirect_type = getTagText(el3, "redirect_type");
            String id_page = getTagText(el3, "id_page");
            String image_link = getTagText(el3, "image_link");
            String label = getTagText(el3, "label");
            String selected_filter = getTagText(el3, "selected_filter");
            String sorting = getTagText(el3, "sorting");

            item.setIcon(sorting);
            item.setBadge(selected_filter);
            item.setTitle(id_page);
            item.setImageUrl(image_link);
            item.setSubtitle(label);
            item.setDescription(banner_type);
            item.setLink(redirect_type);

            items.add(item);
        }


        section.setItems(items);


    }

    /**
     * The colors and display type are read once from the section and copied to every item:
     * display_type goes to the section code and each prefix, background_color to color and
     * font_color to label.
     */
    private void parseFilters(Element container, Section section) {

        NodeList itemNodes = container.getElementsByTagName("filter");

        if (itemNodes == null || itemNodes.getLength() <= 0) return;

        String background_color = getTagText(container, "background_color");
        String font_color = getTagText(container, "font_color");
        String display_type = getTagText(container, "display_type");

        section.setCode(display_type);


        List<ContentItem> items = new ArrayList<>();

        for (int k1 = 0; k1 < itemNodes.getLength(); k1++) {
            Element el3 = (Element) itemNodes.item(k1);

            ContentItem item = new ContentItem();

            String redirect_type = getTagText(el3, "redirect_type");
            String id_page = getTagText(el3, "id_page");
            String image_link = getTagText(el3, "image_link");
            String label = getTagText(el3, "label");
            String selected_filter = getTagText(el3, "selected_filter");
            String sorting = getTagText(el3, "sorting");

            item.setIcon(sorting);
            item.setBadge(selected_filter);
            item.setTitle(id_page);
            item.setImageUrl(image_link);
            item.setSubtitle(label);
            item.setPrefix(display_type);
            item.setColor(background_color);
            item.setLabel(font_color);
            item.setLink(redirect_type);

            items.add(item);


        }

        section.setItems(items);


    }

    /**
     * Being static, the task holds no implicit reference to the activity. The WeakReference lets a
     * closed activity be collected, and in that case both steps do nothing.
     */
    public static class MainContainersTask extends AsyncTask<String, Void, MainContainerResult> {

        private WeakReference<NewCategoryActivity> activityRef;

        MainContainersTask(NewCategoryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected MainContainerResult doInBackground(String... strings) {

            if (activityRef.get() == null) return null;

            // Parsing runs off the UI thread but writes the activity's selection fields and model
            // objects.
            return activityRef.get().parseMainContainers(strings[0]);
        }

        @Override
        protected void onPostExecute(MainContainerResult mainContainerResult) {
            super.onPostExecute(mainContainerResult);

            if (activityRef.get() == null) return;

            activityRef.get().onMainContainersLoaded(mainContainerResult);
        }
    }

    /**
     * Follows the same pattern as MainContainersTask, for the response listing one group's sub
     * containers.
     */
    public static class MainContainerTask extends AsyncTask<String, Void, MenuGroup> {

        private WeakReference<NewCategoryActivity> activityRef;

        MainContainerTask(NewCategoryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected MenuGroup doInBackground(String... strings) {

            if (activityRef.get() == null) return null;

            return activityRef.get().fetchMainContainer(strings[0]);
        }

        @Override
        protected void onPostExecute(MenuGroup mainContainer) {
            super.onPostExecute(mainContainer);

            if (activityRef.get() == null) return;

            activityRef.get().onMainContainerLoaded(mainContainer);
        }
    }

    /**
     * Follows the same pattern, for a sub container's content response.
     */
    public static class SubContainerTask extends AsyncTask<String, Void, SubContainer> {

        private WeakReference<NewCategoryActivity> activityRef;

        SubContainerTask(NewCategoryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected SubContainer doInBackground(String... strings) {

            if (activityRef.get() == null) return null;

            return activityRef.get().fetchSubContainer(strings[0]);
        }

        @Override
        protected void onPostExecute(SubContainer subContainerModel) {
            super.onPostExecute(subContainerModel);

            if (activityRef.get() == null) return;

            activityRef.get().onSubContainerLoaded(subContainerModel);
        }
    }

    /**
     * Tabs are added in list order, so a tab's position equals its group's index in menuGroups,
     * which the listener relies on. More than five groups give scrollable tabs: 6 groups scroll,
     * while 5 stay fixed.
     */
    private void setupMainTabs(List<MenuGroup> menuGroups) {

        if (menuGroups == null || menuGroups.size() == 0) return;

        if (menuGroups.size() > 5) {
            binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        } else {
            binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);

        }

        // The enabled group's tab is added as selected and its rows are drawn right away.
        for (MenuGroup menuGroup : menuGroups) {

            addMainTab(menuGroup.getTitle(), menuGroup.isEnabled());

            if (menuGroup.isEnabled()) {
                showSubContainerTabs(menuGroup.getItems());
            }
        }

        // The listener is added after the tabs, so selecting the enabled tab while adding them
        // does not reach selectMainContainer.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                MenuGroup mainContainer = menuGroups.get(tab.getPosition());

                selectMainContainer(mainContainer);

            }
        });


        // After 100 ms the selected tab is selected again through a Handler on the current thread,
        // which is the UI thread when called from onPostExecute.
        new Handler().postDelayed(() -> {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(binding.tabLayout.getSelectedTabPosition());
            tab.select();
        }, 100);

    }

    /**
     * Passing true to addTab also makes the new tab the selected one.
     */
    private void addMainTab(String text, boolean isSelected) {

        if (isSelected) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setText(text);

            binding.tabLayout.addTab(tab, true);
        } else {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setText(text);

            binding.tabLayout.addTab(tab);
        }

    }

    /**
     * Shows the catalog again after the back press, undoing the hide done in showFragment.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        binding.containerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupNavigation();

        // Inflates the screen into contentContainer and attaches it at once, since the last
        // argument is true.
        binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutIds.activity_new_category, contentContainer, true);

        setupViewModel();

        // Observers are registered before the first request is made.
        observeViewModel();

        if (viewModel == null) return;

        // First request; its response and later taps drive the rest of the chain.
        viewModel.loadMainContainer();

    }


}
