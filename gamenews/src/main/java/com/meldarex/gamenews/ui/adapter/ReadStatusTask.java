package com.meldarex.gamenews.ui.adapter;

import android.os.AsyncTask;

import com.meldarex.gamenews.db.topicreadstatus.Topic;
import com.meldarex.gamenews.db.topicreadstatus.TopicService;

import java.util.List;

/**
 * Loads the read topics (greenDAO "TOPIC") off the main thread into NewsAdapter.topics. The list is
 * redrawn only when the number of read topics changed, so the count query that starts this task
 * does not start it again and again.
 */
class ReadStatusTask extends AsyncTask<String, Void, List<Topic>> {

    private final NewsAdapter adapter;

    ReadStatusTask(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<Topic> doInBackground(String... params) {
        return TopicService.getAllRow();
    }

    @Override
    protected void onPostExecute(List<Topic> topics) {
        boolean changed = adapter.topics == null ? topics != null && !topics.isEmpty()
                : topics == null || topics.size() != adapter.topics.size();
        adapter.topics = topics;
        if (changed) {
            adapter.notifyDataSetChanged();
        }
    }
}
