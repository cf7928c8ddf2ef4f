package com.meldarex.gamenews.util;

import com.meldarex.gamenews.model.topictags.Used;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the "used" tag list stored in the "app" preferences.
 */
class UsedChannelTypeToken extends TypeToken<List<Used>> {
}
