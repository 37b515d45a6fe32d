/*
 * Stand-in for PayU's custom browser (in.payu:payu-custom-browser; readable name the bundled CB
 * sources use for an obfuscated bean): the domains the payment pages have been loaded from, in
 * order of first load.
 */
package com.payu.custombrowser.bean;

import java.util.LinkedHashSet;
import java.util.Set;

public enum DomainRegistry {
    SINGLETON;

    private final Set<String> domains = new LinkedHashSet<>();

    public synchronized void addDomain(String domain) {
        domains.add(domain);
    }
}
