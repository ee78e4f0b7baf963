/*
 * Gson fills these fields from the info response's data object; any key that is absent leaves its
 * field null.
 */
package com.u8.sdk.plugin.bean;

import java.util.List;

/**
 * One feedback entry with its images and the official replies, as the server's "data" carries it.
 */
public class U8FeedBackInfoBean {
    private String content;
    /**
     * Null when the server omits the images key, which is why the detail screen checks before
     * setting the list.
     */
    private List<String> images;
    private List<AnswerBean> answer;

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public static class AnswerBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
