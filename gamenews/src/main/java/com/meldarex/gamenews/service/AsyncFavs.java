/*
 * Loads every stored Row, reversed from the order ContentService returns them, and reports the
 * outcome as a MsgEvent on the default EventBus. The messageType chosen at construction decides
 * the event: 2001 carries only the row count, 2002 carries the list itself, and a failure posts 0
 * under the same type.
 */
package com.meldarex.gamenews.service;

import com.meldarex.android.common.collection.CollectionUtils;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.db.content.ContentService;
import com.meldarex.gamenews.http.AsyncRequest;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.tagdata.Row;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class AsyncFavs extends AsyncRequest<List<Row>> implements GlobalConstants {

    private int messageType = 2001;

    public AsyncFavs() {
        messageType = 2001;
    }

    public AsyncFavs(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public List<Row> getData() {
        // Example: rows [a, b, c] come back as [c, b, a].
        List<Row> rows = ContentService.getAllRow();

        /**不用创建新的容器，使用原来的引用就行**/
        Collections.reverse(rows);
        return rows;
    }

    @Override
    public void onResponse(List<Row> data) {
        int size = CollectionUtils.sizeOf(data);

        MsgEvent event = new MsgEvent();
        // Any other messageType posts an event with neither its type nor its object set.
        switch (messageType) {
            case 2001:
                event.setObject(size);
                event.setType(2001);
                break;
            case 2002:
                event.setObject(data);
                event.setType(2002);
                break;
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError() {
        MsgEvent event = new MsgEvent();
        event.setType(messageType);
        event.setObject(0);
        EventBus.getDefault().post(event);
    }
}
