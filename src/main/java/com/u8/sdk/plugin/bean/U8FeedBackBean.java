/*
 * Gson fills these fields by reflection, so each field name must match its JSON key exactly,
 * underscores included. The getters are the only way to read the parsed values.
 */
package com.u8.sdk.plugin.bean;

import java.util.List;

/**
 * One page of the player's feedback, as the server's "data" carries it.
 */
public class U8FeedBackBean {
    /**
     * The total count is kept as the server's string, so callers must parse it before comparing it
     * with a row count.
     */
    private String total;
    private List<FeedBackList> list;

    public String getTotal() {
        return total;
    }

    public List<FeedBackList> getList() {
        return list;
    }

    public static class FeedBackList {
        private int id;
        private String content;
        private String created_at;
        /**
         * An integer flag from the server; a key absent from the JSON leaves it 0.
         */
        private int has_unread;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getHas_unread() {
            return has_unread;
        }
    }
}
