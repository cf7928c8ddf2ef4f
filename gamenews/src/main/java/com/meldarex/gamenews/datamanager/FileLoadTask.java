package com.meldarex.gamenews.datamanager;

/**
 * Reads the saved trigger-time map of RedDotsManager from its file off the main thread.
 */
class FileLoadTask implements Runnable {
    private final RedDotsManager manager;
    private final String filename;

    FileLoadTask(RedDotsManager manager, String filename) {
        this.manager = manager;
        this.filename = filename;
    }

    @Override
    public void run() {
        manager.readObjFromFile(filename);
    }
}
