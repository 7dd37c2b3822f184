package com.peldadex.sdk.module.login.presenterr;

/**
 * Empty base for presenters; it adds no state or behaviour.
 */
public class BasePresenter {

    public BasePresenter() {
    }
}
