/*
 * Exposes the three container responses as LiveData strings for the UI to observe. initialize must
 * be called with an activity first; until then every load method silently does nothing. A load
 * goes through ContainerLoader, which calls onContainerLoaded with a tag, and that tag picks the
 * LiveData that receives the raw response.
 */
package com.lorvilia.prestashop_app.model.data;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.BaseActivity;

public class ContainerViewModel extends AndroidViewModel implements ContainerLoader.ContainerListener {
	public final static String MAIN_CONTAINER_ID = "main_container";
	public final static String SUB_CONTAINER_ID = "sub_container";
	public final static String SUB_CONTAINER_CONTENT_ID = "sub_container_content";
	private MutableLiveData<String> mainContainer = new MutableLiveData<>();
	private MutableLiveData<String> subContainer = new MutableLiveData<>();
	private MutableLiveData<String> subContainerContent = new MutableLiveData<>();
	private ContainerLoader loader;

	public ContainerViewModel(Application application) {
		super(application);
	}

	/**
	 * Calling this again replaces the loader, but requests already sent still report back to this
	 * view model.
	 */
	public void initialize(BaseActivity client) {
		loader = new ContainerLoader(client, this);
	}

	public void loadSubContainerContent(String subContainerId) {
		if (loader != null) loader.loadSubContainerContent(subContainerId);
	}

	@Override
	public void onContainerLoaded(String data, String tag) {
		MutableLiveData<String> liveData;
		// Unknown tags are ignored. setValue is only allowed on the main thread, so the loader's
		// callback has to arrive there.
		switch(tag) {
			case MAIN_CONTAINER_ID: liveData = mainContainer; break;
			case SUB_CONTAINER_ID: liveData = subContainer; break;
			case SUB_CONTAINER_CONTENT_ID: liveData = subContainerContent; break;
			default: return;
		}
		liveData.setValue(data);
	}

	public void loadSubContainer(String mainContainerId) {
		if (loader != null) loader.loadSubContainer(mainContainerId);
	}

	public void loadMainContainer() {
		if (loader != null) loader.loadMainContainer();
	}

	public LiveData<String> getMainContainer() {
		return mainContainer;
	}
	public LiveData<String> getSubContainerContent() {
		return subContainerContent;
	}
	public LiveData<String> getSubContainer() {
		return subContainer;
	}
}
