/*
 * Parses a recommended-case response: the JSON text in params[1] supplies "error", "message" and
 * the raw "blockItems" string. block is rebuilt with BlockItems.parse only when that string is
 * neither empty by Utils.isEmpty nor "[]".
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.BlockItems;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.zenmerel.wkxannotationlib.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRecommendCaseTask extends HttpDataConnet {

    String error = "";
    String message = "";
    String blockItems = "";
    /**
     * When parsing is skipped for a response with no items, this keeps its previous list, which
     * starts empty.
     */
    private ArrayList<BlockItems> block = new ArrayList<BlockItems>();


    public HttpRecommendCaseTask(Handler handler, int httpCmd) {
        super(handler, httpCmd);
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

    public ArrayList<BlockItems> getBlock() {
        return block;
    }

    public void setBlock(ArrayList<BlockItems> block) {
        this.block = block;
    }

    @Override
    public void responDataParse(Object... params) {
        String info = (String) params[1];
        JSONObject jObj;
        try {
            jObj = new JSONObject(info);
            error = jObj.getString("error");
            message = jObj.getString("message");
            blockItems = jObj.getString("blockItems");
            // For example, a body with "blockItems":[] gives getString the text "[]", so
            // BlockItems.parse is not reached and block is left as it was.
            if (!Utils.isEmpty(blockItems) && !blockItems.equals("[]")) {
            block = BlockItems.parse(blockItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
