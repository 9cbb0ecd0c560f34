package com.teltavik.manga.page.mine.contract;

import app.manga.core.page.mine.contract.ProfileView;

/**
 * View of the profile screen, as ProfileActivity implements it.
 */
public interface ProfileViewContract extends ProfileView {
}
