/*
 * Implements the RuleGrammar interface on top of BaseGrammar, which receives the recognizer and
 * reference. None of the rule, import, enable or parse methods here keeps state: lookups, listings
 * and parses return null, the two status checks return false, and the mutators return without
 * effect.
 */
package com.sun.speech.engine.recognition;

import java.io.Serializable;

import javax.speech.recognition.FinalRuleResult;
import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleName;
import javax.speech.recognition.RuleParse;

public class BaseRuleGrammar extends BaseGrammar implements Serializable, RuleGrammar
{
    /**
     * Fixes the serialized form's version so that saved instances of this class stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Base grammar create.
     * 
     * @param recognizer grammar recognizer
     * @param reference grammar reference
     */
    public BaseRuleGrammar(BaseRecognizer recognizer, String reference) {
	super(recognizer, reference);
    }
    
    public BaseRuleGrammar(BaseRecognizer recognizer, String reference, Object impl) {
	super(recognizer, reference);
	// Runs only when the JVM enables assertions; impl is otherwise ignored and never stored.
	assert(impl != null);
    }

    @Override
    public void addImport(RuleName ruleName)
    {
    }

    @Override
    public void deleteRule(String ruleName) throws IllegalArgumentException
    {
    }

    @Override
    public Rule getRule(String ruleName)
    {
        // Returns null for every name, so callers must handle a missing rule.
        return null;
    }

    @Override
    public Rule getRuleInternal(String ruleName)
    {
        return null;
    }

    @Override
    public boolean isEnabled(String ruleName) throws IllegalArgumentException
    {
        // Returns false for any name, including null, and never throws the declared exception.
        return false;
    }

    @Override
    public boolean isRulePublic(String ruleName) throws IllegalArgumentException
    {
        return false;
    }

    @Override
    public RuleName[] listImports()
    {
        return null;
    }

    @Override
    public String[] listRuleNames()
    {
        // Yields null rather than an empty array, so iterating the result directly throws
        // NullPointerException.
        return null;
    }

    @Override
    public RuleParse parse(String text, String ruleName) throws GrammarException
    {
        // Returns null for any text, so a null result cannot tell a failed parse from any other
        // case.
        return null;
    }

    public RuleParse parse(String[] tokens, String ruleName) throws GrammarException
    {
        return null;
    }

    public RuleParse parse(FinalRuleResult result, int ruleReference, String ruleName) throws GrammarException
    {
        return null;
    }

    public void removeImport(RuleName ruleName) throws IllegalArgumentException
    {
    }

    public RuleName resolve(RuleName ruleName) throws GrammarException
    {
        return null;
    }

    public Rule ruleForJSGF(String text) throws GrammarException
    {
        return null;
    }

    @Override
    public void setEnabled(String ruleName, boolean enable) throws IllegalArgumentException
    {
    }

    public void setEnabled(String[] ruleNames, boolean enable) throws IllegalArgumentException
    {
    }

    @Override
    public void setRule(String ruleName, Rule rule, boolean isPublic) throws NullPointerException, IllegalArgumentException
    {
    }
}
