/*
 * Runs a progress window on its own thread: run() shows the frame, setBarValue sets and repaints
 * its bar, and destroy() disposes it.
 */
package gui;

public class ProgressController extends Thread {
    
    private AlgorithmProgressFrame window;
    
    public ProgressController(){
        window = new AlgorithmProgressFrame();
        window.progressBar.setValue(0);
    }
    
    public void run(){
        window.show();
    }
    
    public void destroy(){
        window.dispose();
    }
    
    public void setBarValue(int value){
        window.progressBar.setValue(value);
        window.repaint();
    }
}
