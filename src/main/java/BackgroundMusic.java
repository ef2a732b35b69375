/*
 * Plays a MIDI track from a resource through a single Player that is created and prefetched at
 * construction. play first stops and deallocates the current player. Then, when the static enabled
 * flag is set, it builds a new player only if the reference is null and starts it. stop halts and
 * deallocates the player but keeps the reference. updateState writes only the first of the four
 * playState bytes: 1 while the player is started, 0 otherwise.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

class BackgroundMusic {
    /**
     * The flag is static, so one switch covers all instances; play checks it and stop does not.
     */
    static boolean enabled = true;
    boolean started = false;    Player player = null;    byte[] playState;

    BackgroundMusic() {
        this.load();        this.playState = new byte[4];        this.clearPlayState();
    }    
	private void load() {
        try {
            // Any failure is printed and swallowed; a failed createPlayer leaves player null, and
            // play then tries to build it again.
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/gameBack.mid"), "audio/midi");            this.player.realize();            this.player.prefetch();            final VolumeControl volumeControl = (VolumeControl)this.player.getControl("VolumeControl");            if (volumeControl != null) {                volumeControl.setLevel(255);
            }
        }        catch (Exception e) {            e.printStackTrace();
        }
    }	private void clearPlayState() {        for (int i = 0; i < 4; ++i) {            this.playState[i] = 0;
        }
    }	public void updateState() {        this.clearPlayState();
        // PREFETCHED and every other state give 0, since clearPlayState has already zeroed the
        // slot.
        if (this.player.getState() == Player.PREFETCHED) {            this.playState[0] = 0;
        }        else if (this.player.getState() == Player.STARTED) {            this.playState[0] = 1;
        }
    }	public void play() {        this.stop();        if (BackgroundMusic.enabled) {            try {                if (this.player == null) {                    this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/gameBack.mid"), "audio/midi");                    this.player.realize();                    this.player.setMediaTime(0L);                    this.player.prefetch();                    final VolumeControl volumeControl = (VolumeControl)this.player.getControl("VolumeControl");                    if (volumeControl != null) {                        volumeControl.setLevel(100);
                    }
                }                this.player.start();
            }            catch (Exception e) {                e.printStackTrace();
            }
        }
    }	private void release() {        try {            this.player.deallocate();
        }        catch (Exception e) {            e.printStackTrace();
        }
    }	public void stop() {        if (this.player != null) {            try {                this.player.stop();
            }            catch (Exception e) {                e.printStackTrace();
            }
        }        this.release();
    }
}
