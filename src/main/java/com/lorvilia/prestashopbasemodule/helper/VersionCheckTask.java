package com.lorvilia.prestashopbasemodule.helper;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Iterator;

import org.jsoup.Connection;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class VersionCheckTask extends AsyncTask<String, String, String> {
    public interface VersionCheckListener {
        void onVersionChecked(boolean isNewVersionAvailable);
    }


    private VersionCheckListener listener;
    private String currentVersion;
    private String url;

    public VersionCheckTask(VersionCheckListener listener, String url , String currentVersion){
        this.listener = listener;
        this.url = url;
        this.currentVersion = currentVersion;
    }



    @Override
    protected String doInBackground(String... params) {
        String newVersion = currentVersion;
        try {
            Connection connection = Jsoup.connect(url);
            connection.timeout(30000);
            connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            connection.referrer("http://www.google.com");
            Element htmlDocument = connection.get();
            if (htmlDocument != null) {
                Element subDocument = null;

                for(Element paragraph : htmlDocument.getElementsContainingOwnText("Current Version")) {
                    if(null!=paragraph.siblingElements()) {
                        Iterator<Element> elements = paragraph.siblingElements().iterator();
                        while(elements.hasNext()){
                            subDocument = elements.next();
                            newVersion = subDocument.text();
                        }
                    }
                }

            }
            return newVersion;
        } catch (HttpStatusException e) {
            if (e.getStatusCode() != 404) {
                e.printStackTrace();
            }else{
                Log.i("VersionCheckerHelper", "doInBackground: "+e.getMessage());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return currentVersion;
    }

    @Override
    protected void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);
        try {
            if (Double.parseDouble(currentVersion) < Double.parseDouble(onlineVersion)) {
                listener.onVersionChecked(false);
            } else {
                listener.onVersionChecked(true);
            }
        }catch (Exception e){
            e.printStackTrace();
            listener.onVersionChecked(true);
        }

    }

}
