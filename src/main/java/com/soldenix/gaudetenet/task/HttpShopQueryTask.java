/*
 * Parses a shop-query-conditions response with the net.sf.json library instead of org.json. A
 * non-null text in params[1] yields "error", "message" and the raw "conditions" string, and
 * qTypeList is rebuilt with QueryHotleType.parse only when Utils.isEmpty reports that string as
 * non-empty.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.QueryHotleType;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.zenmerel.wkxannotationlib.utils.Utils;

import java.util.ArrayList;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class HttpShopQueryTask extends HttpDataConnet {

    String conditions = "";
    private String error = "";
    private String message = "";
    private ArrayList<QueryHotleType> qTypeList = new ArrayList<>();

    public HttpShopQueryTask(Handler handler, int httpCmd) {
        super(handler, httpCmd);
    }

    public ArrayList<QueryHotleType> getqTypeList() {
        return qTypeList;
    }

    public void setqTypeList(ArrayList<QueryHotleType> qTypeList) {
        this.qTypeList = qTypeList;
    }

    public String getConditions() {
        return conditions;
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
            if (parseParam != null) {
                // fromObject builds the JSONObject from the string. The catch below names
                // net.sf.json.JSONException, not the org.json type the other tasks catch.
                obj = JSONObject.fromObject(parseParam);
                error = obj.getString("error");
                message = obj.getString("message");
                conditions = obj.getString("conditions");
                // When Utils.isEmpty reports the conditions text as empty, parse is skipped and
                // qTypeList keeps its previous list.
                if (!Utils.isEmpty(conditions)) {
                    qTypeList = QueryHotleType.parse(conditions);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
