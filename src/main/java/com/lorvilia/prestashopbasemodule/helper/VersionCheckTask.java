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
                Element sibling = null;

                for(Element paragraph : htmlDocument.getElementsContainingOwnText("Current Version")) {
                    if(null!=paragraph.siblingElements()) {
                        Iterator<Element> elements = paragraph.siblingElements().iterator();
                        while(elements.hasNext()){
                            sibling = elements.next();
                            newVersion = sibling.text();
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
            if (compareVersions(currentVersion, onlineVersion) < 0) {
                listener.onVersionChecked(true);
            } else {
                listener.onVersionChecked(false);
            }
        }catch (Exception e){
            e.printStackTrace();
            listener.onVersionChecked(false);
        }

    }

    /** Compares dotted versions part by part as numbers, so "1.10" follows "1.9"; a missing part counts as 0. */
    private static int compareVersions(String first, String second) {
        String[] firstParts = first.trim().split("\\.");
        String[] secondParts = second.trim().split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int difference = Integer.compare(i < firstParts.length ? Integer.parseInt(firstParts[i]) : 0,
                    i < secondParts.length ? Integer.parseInt(secondParts[i]) : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

}
