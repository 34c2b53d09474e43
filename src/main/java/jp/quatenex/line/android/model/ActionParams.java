/*
 * Parses an action's JSON parameters into a map keyed by enum constants, where the action type
 * decides which key enum is read. Each constant's toString is its JSON field name, and getParam
 * returns the stored string.
 */
package jp.quatenex.line.android.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action で指定されるパラメータ群を Map で保持するクラス
 * ActionType からスペシフィックなキー値の列挙型を選択して、デシリアライズする
 */
public final class ActionParams
{
    /**
     * Holds String values keyed by ParamKey constants found in the JSON; it is set only in the
     * constructor.
     */
    private final Map params;

    private ActionParams(Map params)
    {
        this.params = params;
    }

    public final String getParam(ParamKey key)
    {
        // Returns null when the key was absent from the JSON or belongs to another action type's
        // key enum.
        return (String) params.get(key);
    }

    public static ActionParams fromJson(ActionType actionType, JSONObject json) throws JSONException
    {
        int jsonArraySize = json.length();
        Map params = new HashMap();
        // A null action type leaves the map empty, and an empty JSON object also yields an empty
        // map because the loop below runs zero times.
        if (actionType != null) {
            for (int i = 0; i < jsonArraySize; i++) {
                switch (actionType) {
                case APP:
                    // Only fields present in the JSON are stored; for example a TRANSITION object
                    // with a nextScene field stores its value under TransitionParam.NEXTSCENE.
                    for (AppParamKey key : AppParamKey.values()) {
                        if (json.has(key.toString())) {
                            params.put(key, json.getString(key.toString()));
                        }
                    }
                    break;
                case TRANSITION:
                    for (TransitionParam key : TransitionParam.values()) {
                        if (json.has(key.toString())) {
                            params.put(key, json.getString(key.toString()));
                        }
                    }
                    break;
                case WEB:
                    for (WebParamKey key : WebParamKey.values()) {
                        if (json.has(key.toString())) {
                            params.put(key, json.getString(key.toString()));
                        }
                    }
                    break;
                case SEND_MESSAGE:
                    for (SendMessageParamKey key : SendMessageParamKey.values()) {
                        if (json.has(key.toString())) {
                            params.put(key, json.getString(key.toString()));
                        }
                    }
                    break;
                }
            }
        }
        return new ActionParams(params);
    }
}
