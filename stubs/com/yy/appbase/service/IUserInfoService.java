// Stand-in for the user info module's service: shows a user's profile card.
package com.yy.appbase.service;

import android.content.Context;

public interface IUserInfoService {
    void showProfileCard(Context context, int requestType, long uid, Object from, boolean inGame);
}
