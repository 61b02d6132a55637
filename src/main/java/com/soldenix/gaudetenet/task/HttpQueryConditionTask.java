/*
 * Parses a query-conditions response with org.json: a non-null text in params[1] yields "error",
 * "message" and the raw "conditions" string, which QueryHotleType.parse turns into qTypeList.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.QueryHotleType;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpQueryConditionTask extends HttpDataConnet {


    String conditions = "";
    private String error = "";
    private String message = "";
    /**
     * Starts empty and is returned as the live list. It is replaced only after all three keys have
     * been read successfully.
     */
    private ArrayList<QueryHotleType> qTypeList = new ArrayList<>();

    public HttpQueryConditionTask(Handler handler, int httpCmd) {
        super(handler, httpCmd);
    }

    public String getConditions() {
        return conditions;
    }

    public ArrayList<QueryHotleType> getqTypeList() {
        return qTypeList;
    }

    public void setqTypeList(ArrayList<QueryHotleType> qTypeList) {
        this.qTypeList = qTypeList;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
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

    @Override
    public void responDataParse(Object... params) {
        String parseParam = (String) params[1];
        JSONObject obj;
        try {
            // A null body skips everything, so the fields keep their previous values and nothing
            // is printed.
            if (parseParam != null) {
                obj = new JSONObject(parseParam);
                error = obj.getString("error");
                message = obj.getString("message");
                conditions = obj.getString("conditions");
                // Unlike HttpShopQueryTask, this class hands an empty conditions string to
                // QueryHotleType.parse as well.
                qTypeList = QueryHotleType.parse(conditions);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
