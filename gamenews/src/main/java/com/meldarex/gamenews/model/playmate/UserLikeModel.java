/*
 * Subclass of UserModel that adds no fields or behavior of its own.
 */
package com.meldarex.gamenews.model.playmate;

public class UserLikeModel extends UserModel {

    public UserLikeModel() {
        
    }

}
