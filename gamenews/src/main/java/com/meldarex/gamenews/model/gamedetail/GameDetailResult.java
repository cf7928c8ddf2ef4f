package com.meldarex.gamenews.model.gamedetail;

import java.util.List;

/**
 * What a game detail reply offers: the game header and its tabs. GameDetail, the parsed "result"
 * object, is its own GameDetailResult.
 */
public interface GameDetailResult {

    Game getGame();

    List<Tab> getTabs();
}
