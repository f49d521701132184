/*
 * Groups one list section with its normal suffix rules and its exception rules, both held as
 * read-only lists.
 */
package app.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DomainRule {
	public final DomainSection section;
	public final List<String> normalRules;
	public final List<String> exceptionRules;

	public DomainRule(DomainSection section, ArrayList<String> normalRules, ArrayList<String> exceptionRules) {
		this.section = section;
		this.normalRules = Collections.unmodifiableList(normalRules);
		// A null exception list becomes an empty one, so readers never see null here. The normal
		// list must not be null, because unmodifiableList throws on null.
		this.exceptionRules = Collections.unmodifiableList(exceptionRules == null ? Collections.<String>emptyList() : exceptionRules);
	}
}
