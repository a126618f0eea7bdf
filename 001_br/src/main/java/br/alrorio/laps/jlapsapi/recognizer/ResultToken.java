package br.alrorio.laps.jlapsapi.recognizer;

/**
 * Empty class with no fields or methods; it carries no data.
 */
public class ResultToken {}
