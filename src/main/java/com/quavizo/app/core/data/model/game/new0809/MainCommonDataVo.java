package com.quavizo.app.core.data.model.game.new0809;

import com.google.gson.Gson;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;
import java.util.Map;

/**
 * Reply of a module home page (jx_home_page): the modules in order, the kind of each (api_module,
 * same index) and each module's items under its name.
 */
public class MainCommonDataVo extends BaseVo {
    public DataBean data;

    public static class DataBean {
        public List<String> module;
        public List<String> api_module;
        public Map<String, Object> data;

        public List<String> getApiModule() {
            return api_module;
        }

        /** The items of one module, read as the given type. */
        public <T> T getItemData(Class<T> type, String module) {
            Gson gson = new Gson();
            return gson.fromJson(gson.toJsonTree(data.get(module)), type);
        }
    }
}
