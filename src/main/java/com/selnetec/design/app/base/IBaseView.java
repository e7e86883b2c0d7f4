/*
 * Exposes a PublishSubject of LifeCycleEvent values that callers can subscribe to.
 */
package com.selnetec.design.app.base;

import com.cykjlibrary.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IBaseView {
    PublishSubject<LifeCycleEvent> getLifeSubject();

}
