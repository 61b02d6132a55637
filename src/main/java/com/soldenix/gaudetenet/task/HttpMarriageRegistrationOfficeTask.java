/*
 * Parses a marriage-registration-office response: responDataParse turns the JSON text in params[1]
 * into an object and reads "error", "message" and "dengjis". Unlike the tasks that skip an empty
 * array, it hands the dengjis text straight to MarriageRegistrationOffice.parse.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.MarriageRegistrationOffice;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response task for marriage registration offices. "dengjis" holds the raw array string and
 * officeList the parsed entries.
 */
public class HttpMarriageRegistrationOfficeTask extends HttpDataConnet {


    String dengjis = "";
    private String error = "";
    private String message = "";
    /**
     * Starts empty and is replaced by whatever MarriageRegistrationOffice.parse returns, so its
     * contents for a "[]" response depend on that method.
     */
    private ArrayList<MarriageRegistrationOffice> officeList = new ArrayList<MarriageRegistrationOffice>();

    public HttpMarriageRegistrationOfficeTask(Handler handler, int httpCmd) {
        super(handler, httpCmd);
    }

    public String getDengjis() {
        return dengjis;
    }

    public void setDengjis(String dengjis) {
        this.dengjis = dengjis;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<MarriageRegistrationOffice> getOfficeList() {
        return officeList;
    }

    public void setOfficeList(ArrayList<MarriageRegistrationOffice> officeList) {
        this.officeList = officeList;
    }

    @Override
    public void responDataParse(Object... params) {
        // No null guard precedes the JSONObject constructor, so how a missing body is handled
        // rests on org.json rather than on this class.
        String info = (String) params[1];
        JSONObject jObj;
        try {
            jObj = new JSONObject(info);
            error = jObj.getString("error");
            message = jObj.getString("message");
            // A missing "dengjis" key throws after error and message are set, which leaves
            // officeList from the previous parse.
            dengjis = jObj.getString("dengjis");
            //数据解析
            officeList = MarriageRegistrationOffice.parse(dengjis);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
