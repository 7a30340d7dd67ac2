/*
 * Receives messages from a paired wearable, decodes each payload as UTF-8 text and, when that text
 * is non-empty, opens PraiaViewer with it as the "estadoPraia" extra.
 */
package com.brinozo.praiasdegalicia.service;

import android.content.Intent;

import com.brinozo.praiasdegalicia.PraiaViewer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.io.UnsupportedEncodingException;

public class WearableService extends WearableListenerService {

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String estado = "";
        try {
            // If decoding fails, estado stays empty and no activity is started.
            estado = new String(messageEvent.getData(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (estado != null && estado.length() > 0) {
            Intent i = new Intent();
            i.putExtra("estadoPraia", estado);
            i.setClass(this, PraiaViewer.class);
            // Needed because startActivity is called from a service context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Implica que la actividad se ejecutará sobre su propia tarea:
            startActivity(i);
        }
    }
}
