/*
 * Plain entity for one TOPIC row, holding only its string id, which is the primary key.
 */
package com.meldarex.gamenews.db.topicreadstatus;

public class Topic {

    private String id;

    public Topic() {
    }

    public Topic(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
