package com.meldarex.gamenews.util;

import com.meldarex.gamenews.model.topictags.Used;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the "unused" tag list stored in the "app" preferences.
 */
class UnusedChannelTypeToken extends TypeToken<List<Used>> {
}
