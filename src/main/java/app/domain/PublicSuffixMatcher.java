/*
 * Answers whether a domain name is covered by the suffix rules. Normal rules and exception rules
 * sit in two concurrent maps from rule text to section. matches walks from the full name to ever
 * shorter parents, dropping one leading label per step. At each step it checks exceptions, then
 * exact rules, then wildcard rules, and stops at the first hit. The walk's result is finally
 * reduced to a boolean.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class PublicSuffixMatcher {
	public final ConcurrentHashMap<String, DomainSection> rules;
	public final ConcurrentHashMap<String, DomainSection> exceptionRules;

	/**
	 * Entries are put in list order, so when the same rule text appears in two blocks, the later
	 * block's section wins.
	 */
	public PublicSuffixMatcher(ArrayList<DomainRule> rules) {
		this.rules = new ConcurrentHashMap<>();
		this.exceptionRules = new ConcurrentHashMap<>();

		for (DomainRule rule : rules) {
			DomainSection section = rule.section;

			for (String normalRule : rule.normalRules) {
				this.rules.put(normalRule, section);
			}

			if (rule.exceptionRules != null) {
				for (String exceptionRule : rule.exceptionRules) {
					this.exceptionRules.put(exceptionRule, section);
				}
			}
		}
	}

	/**
	 * Used as the fallback rule set: every given rule is filed under ICANN, and there are no
	 * exceptions.
	 */
	public PublicSuffixMatcher(List<String> rules) {
		Objects.requireNonNull(rules, "Domain suffix rules");
		this.rules = new ConcurrentHashMap<>(rules.size());

		for (String rule : rules) {
			this.rules.put(rule, DomainSection.ICANN);
		}

		this.exceptionRules = new ConcurrentHashMap<>();
	}

	/**
	 * Result of one walk: the kept candidate domain, the rule key that matched or null, and that
	 * rule's section or null.
	 */
	public static final class MatchResult2 {
		public final String domain;
		public final String rule;
		public final DomainSection section;

		public MatchResult2(String domain, String rule, DomainSection section) {
			this.domain = domain;
			this.rule = rule;
			this.section = section;
		}
	}

	public boolean matches(String domain) {
		// label that was stripped last while walking up to the parent suffixes
		String previous = null;
		MatchResult2 result;

		while (true) {
			// Reached only when the input itself is null, because a null parent ends the walk
			// further down. The result is then all null, and matches returns false.
			if (domain == null) {
				result = new MatchResult2(previous, null, null);
				break;
			}

			// Exceptions are checked before exact and wildcard rules. A hit reports the current
			// name itself as the domain, so matches returns true.
			DomainSection exceptionSection = this.exceptionRules == null ? null : this.exceptionRules.get(domain);
			if (exceptionSection != null) {
				result = new MatchResult2(domain, domain, exceptionSection);
				break;
			}

			DomainSection ruleSection = this.rules == null ? null : this.rules.get(domain);
			if (ruleSection != null) {
				// For an exact rule, the domain is the previous name, one label longer. With only
				// com loaded, a.com first steps up to com and gives domain a.com, while an input
				// of com itself gives domain null.
				result = new MatchResult2(previous, domain, ruleSection);
				break;
			}

			// Character 46 is '.', so the parent drops the first label. For a.b.com the parent is
			// b.com and the wildcard key is *.b.com. A name with no dot gets a null parent and the
			// bare * key.
			int dotIndex = domain.indexOf(46);
			String parent = dotIndex == -1 ? null : domain.substring(dotIndex + 1);
			String wildcard = parent == null ? "*" : "*." + parent;
			DomainSection wildcardSection = this.rules == null ? null : this.rules.get(wildcard);
			if (wildcardSection != null) {
				result = new MatchResult2(previous, wildcard, wildcardSection);
				break;
			}

			// A single label with no match ends the walk with no rule, keeping only the previous
			// name.
			if (parent == null) {
				result = new MatchResult2(previous, null, null);
				break;
			}

			previous = domain;
			domain = parent;
		}

		// True when the walk kept a domain or a PRIVATE rule matched directly. With only com
		// loaded, a.com gives true and com gives false. x.org also gives true, because stepping up
		// once keeps x.org as the domain even though no rule matched.
		return result.domain != null || result.section == DomainSection.PRIVATE && result.rule != null;
	}
}
