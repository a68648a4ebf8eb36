package com.brilalin.main.bo;

import com.brilalin.main.network.HTTPWorkerAsyncTask;

import java.io.InputStream;

/** Receives a server reply: parsed in the background, then dataParsed on the UI thread. */
public interface DataListener {
    void dataArrived(Object context, InputStream inputStream);

    void cancleRequest();

    void setHTTPWorker(HTTPWorkerAsyncTask httpWorker);

    void dataParsed();
}
