/*
 * Adds three more Provider slots to ProviderHolder; getProvider prefers systemProvider and falls
 * back to the inherited provider field when it is null.
 */
package app.security;

import java.security.Provider;

/**
 * Provider holder with further provider slots.
 *
 */
public final class ExtendedProviderHolder extends ProviderHolder {

	public Provider customProvider;
	public Provider systemProvider;
	public Provider secondaryProvider;


    public final Provider getProvider() {
        return systemProvider == null ? provider : systemProvider;
    }
}
