/*
 * Subclass of UserModel with no added members; only the type name differs.
 */
package com.meldarex.gamenews.model.playmate;

public class UserLikedModel extends UserModel {

    public UserLikedModel() {

    }

}
