package com.mm.uc;

/**
 * One cell of the play window, as PlayWindow.getWindow hands it out.
 */
public interface IWindow {

}
