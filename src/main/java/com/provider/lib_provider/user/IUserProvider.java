package com.provider.lib_provider.user;

/**
 * The signed-in user.
 */
public interface IUserProvider {
    /**
     * Fetches the user's info from the API server again.
     */
    void refreshUserInfo();
}
