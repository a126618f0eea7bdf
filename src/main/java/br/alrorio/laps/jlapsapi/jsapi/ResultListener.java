/*
 * Event listener with one callback that takes an accepted Result.
 */
package br.alrorio.laps.jlapsapi.jsapi;

import br.alrorio.laps.jlapsapi.recognizer.Result;

import java.util.EventListener;

public interface ResultListener extends EventListener {

    public void resultAccepted(Result result);
    
}
