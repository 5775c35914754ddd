package app.security;

import java.security.Provider;
import java.security.SecureRandom;

/**
 * Holds a security provider and a random source.
 *
 */
public class ProviderHolder {
	/**
	 * the security provider
	 */
	public Provider provider;
	/**
	 * the random source, left null
	 */
	public final SecureRandom random;

	/**
	 * Both fields start null, and random is final, so it stays null for every instance.
	 */
	public ProviderHolder() {
		this.random = null;
		this.provider = null;
	}
}
