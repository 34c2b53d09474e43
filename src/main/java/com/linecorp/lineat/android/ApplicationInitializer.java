/*
 * Contract for one-time application setup, paired with release and an initialized-state query.
 */
package com.linecorp.lineat.android;

public interface ApplicationInitializer
{
    void initialize(final LineAtApplication application);

    void release();

    boolean isInitialized();
}
