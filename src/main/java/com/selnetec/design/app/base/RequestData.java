/*
 * Receives a request code plus any number of string parameters.
 */
package com.selnetec.design.app.base;

public interface RequestData {

    void onRequestData(int requestCode, String... params);
}
