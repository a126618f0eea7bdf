/* Stand-in for JSAPI 1.0 (Java Speech API), which no registry serves: only the members this project calls. */
package javax.speech.recognition;

public interface RuleGrammar {
    void addImport(RuleName ruleName);

    void deleteRule(String ruleName) throws IllegalArgumentException;

    Rule getRule(String ruleName);

    Rule getRuleInternal(String ruleName);

    boolean isEnabled(String ruleName) throws IllegalArgumentException;

    boolean isRulePublic(String ruleName) throws IllegalArgumentException;

    RuleName[] listImports();

    String[] listRuleNames();

    RuleParse parse(String text, String ruleName) throws GrammarException;

    void setEnabled(String ruleName, boolean enable) throws IllegalArgumentException;

    void setRule(String ruleName, Rule rule, boolean isPublic) throws NullPointerException, IllegalArgumentException;
}
