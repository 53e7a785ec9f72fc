/*
 * Sends GET requests through WebService for three levels of container data: the main containers,
 * the sub-containers of one main container, and the content of one sub-container. Each response
 * reaches the listener as a raw string, together with a tag constant from ContainerViewModel
 * naming which of the three loads produced it, so one callback can serve all of them. The listener
 * is checked for null on every response, so a loader built without one still sends requests but
 * drops their results.
 */
package com.lorvilia.prestashop_app.model.data;

import java.util.HashMap;

import app.network.WebService;
import app.ui.BaseActivity;
import app.endpoints.ApiEndpoints;

class ContainerLoader {
	private ContainerListener listener;
	private BaseActivity client;
	ContainerLoader(BaseActivity client, ContainerListener listener) {
		this.client = client;
		this.listener = listener;
	}
	void loadMainContainer() {
		WebService webService = new WebService(client, ContainerLoader.class.getName());
		webService.setPath(ApiEndpoints.mainContainers);
		webService.setMethod(WebService.GET);
		// Runs when WebService delivers the response; the tag is what lets the receiver tell this
		// result apart from the other two loads.
		webService.setListener(data -> {
			if (listener != null) {
				listener.onContainerLoaded(data, ContainerViewModel.MAIN_CONTAINER_ID);
			}
		});
		webService.execute();
	}
	void loadSubContainer(String mainContainerId) {
		String message = "getSubContainer(): mainContainerId " + mainContainerId;
		HashMap<String, String> params = new HashMap<>();
		// The id is passed through as given, with no check for null or empty values.
		params.put("id_main_container", mainContainerId);
		WebService webService = new WebService(client, ContainerLoader.class.getName());
		webService.setPath(ApiEndpoints.subContainers);
		webService.setMethod(WebService.GET);
		webService.setParams(params);
		webService.setListener(data -> {
			if (listener != null) {
				listener.onContainerLoaded(data, ContainerViewModel.SUB_CONTAINER_ID);
			}
		});
		webService.execute();
	}
	void loadSubContainerContent(String subContainerId) {
		String message = "getSubContainerContent(): subContainerId " + subContainerId;
		HashMap<String, String> params = new HashMap<>();
		params.put("id_sub_container", subContainerId);
		WebService webService = new WebService(client, ContainerLoader.class.getName());
		webService.setPath(ApiEndpoints.subContainerData);
		webService.setMethod(WebService.GET);
		webService.setParams(params);
		webService.setListener(data -> {
			if (listener != null) {
				listener.onContainerLoaded(data, ContainerViewModel.SUB_CONTAINER_CONTENT_ID);
			}
		});
		webService.execute();
	}
	public interface ContainerListener {
		void onContainerLoaded(String data, String tag);
	}
}
