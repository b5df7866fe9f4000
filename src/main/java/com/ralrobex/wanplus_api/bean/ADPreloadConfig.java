package com.ralrobex.wanplus_api.bean;

/**
 * Which ads to load ahead, and the scene of the splash ad.
 */
public class ADPreloadConfig {
    /**
     * Snake-case names match the JSON keys, since the default Gson maps fields by their names as
     * written.
     */
    public String callback_source;
    public String splash_scene_id;
}
