/*
 * Declares no members of its own beyond implementing GlobalConstants.
 */
package com.meldarex.gamenews.datamanager;

import com.meldarex.gamenews.app.GlobalConstants;

public class FocusingItemManager implements GlobalConstants{

}
