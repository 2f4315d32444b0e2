/*
 * Loads the game's fixed set of sound clips on a background thread and records when they are
 * ready. A caller builds a SoundParams holding an audio object, a target list and an isSoundLoaded
 * flag, and passes it to execute. doInBackground fills that list in place through audio.newSound
 * and then sets the flag. onPostExecute runs afterwards on the main thread and writes the returned
 * result into the same flag. Other code looks sounds up by their position in the list, so the
 * order of the add calls below acts as the lookup table and must not change.
 */
package com.elrator.one.puzzlequads;

import android.os.AsyncTask;

import com.elrator.one.framework.interfaces.Sound;

import java.util.List;

/**
 * The first type parameter is what execute receives, and the Boolean is what doInBackground hands
 * to onPostExecute. The clips travel through the caller's own list rather than through the return
 * value.
 */
public class LoadSounds extends AsyncTask<SoundParams, SoundParams, Boolean> {
    /**
     * Runs off the main thread. Only the first argument is read, and any extra SoundParams are
     * ignored; calling execute with none makes soundParams[0] throw. The method adds 133 entries,
     * numbered 0 to 132 as the trailing markers show, but only if the list started empty. If it
     * already held items, every sound lands that many places later and the markers no longer
     * match.
     */
    @Override
    protected Boolean doInBackground(SoundParams... soundParams) {
        // Kept in a field so that onPostExecute, which only receives the Boolean, can reach the
        // same SoundParams later.
        this.soundParams = soundParams[0];
        // This is a reference to the caller's list, so each add below goes into the list the
        // caller holds.
        sounds = soundParams[0].sounds;
        // Indices 0 to 7 are single effects, and their second newSound arguments vary. From index
        // 8 on, every clip passes 0.066 except pop1 at index 32, which passes 0.078.
        sounds.add(soundParams[0].audio.newSound("Sounds/rowSound.mp3", 0.056f));//(0)
        sounds.add(soundParams[0].audio.newSound("Sounds/colSound.mp3", 0.046f));//(1)
        sounds.add(soundParams[0].audio.newSound("Sounds/pop.mp3", 0.075f));//(2)
        sounds.add(soundParams[0].audio.newSound("Sounds/tick.mp3", 0.083f));//(3)
        sounds.add(soundParams[0].audio.newSound("Sounds/door open.mp3", 0.5f));//(4)
        sounds.add(soundParams[0].audio.newSound("Sounds/confeti click.mp3", 0.046f));//(5)
        sounds.add(soundParams[0].audio.newSound("Sounds/stone.mp3", 0.066f));//(6)
        sounds.add(soundParams[0].audio.newSound("Sounds/explode.mp3", 0.066f));//(7)
        // tuc4 to tuc15 run without gaps, so tucN sits at index N + 4; for example, tuc10 is at
        // 14.
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc4.mp3", 0.066f));//(8)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc5.mp3", 0.066f));//(9)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc6.mp3", 0.066f));//(10)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc7.mp3", 0.066f));//(11)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc8.mp3", 0.066f));//(12)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc9.mp3", 0.066f));//(13)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc10.mp3", 0.066f));//(14)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc11.mp3", 0.066f));//(15)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc12.mp3", 0.066f));//(16)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc13.mp3", 0.066f));//(17)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc14.mp3", 0.066f));//(18)
        sounds.add(soundParams[0].audio.newSound("Sounds/tuc15.mp3", 0.066f));//(19)
        // ding1 to ding12 follow directly, so dingN is at index N + 19; ding7, for example, is at
        // 26.
        sounds.add(soundParams[0].audio.newSound("Sounds/ding1.mp3", 0.066f));//(20)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding2.mp3", 0.066f));//(21)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding3.mp3", 0.066f));//(22)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding4.mp3", 0.066f));//(23)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding5.mp3", 0.066f));//(24)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding6.mp3", 0.066f));//(25)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding7.mp3", 0.066f));//(26)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding8.mp3", 0.066f));//(27)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding9.mp3", 0.066f));//(28)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding10.mp3", 0.066f));//(29)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding11.mp3", 0.066f));//(30)
        sounds.add(soundParams[0].audio.newSound("Sounds/ding12.mp3", 0.066f));//(31)
        // pop1 closes the single clips at index 32, so the sets below start at 33.
        sounds.add(soundParams[0].audio.newSound("Sounds/pop1.mp3", 0.078f));//(32)


        // Ten sets of ten clips follow, each numbered 1 to 10 in the same order: pianowurly,
        // rickbass, cello, circo, guitarmello, japic, steeldrum, trumpet, taikodrum, violinpizzi.
        // Set k, counting from 0, starts at 33 + 10k, and clip n of that set is at 32 + 10k + n.
        // For cello3, k is 2 and n is 3, giving 32 + 20 + 3 = 55. Adding or removing a clip
        // anywhere above shifts every later index by one.
        sounds.add(soundParams[0].audio.newSound("Sounds/pianowurly1.mp3", 0.066f));//(33)
        sounds.add(soundParams[0].audio.newSound("Sounds/pianowurly2.mp3", 0.066f));//(34)
        sounds.add(soundParams[0].audio.newSound("Sounds/pianowurly3.mp3", 0.066f));//(35)
        sounds.add(soundParams[0].audio.newSound("Sounds/pianowurly4.mp3", 0.066f));//(36)
        sounds.add(soundParams[0].audio.newSound("Sounds/pianowurly5.mp3", 0.066f));//(37)
        sounds.add(soundParams[0].audio.newSound("Sounds/pianowurly6.mp3", 0.066f));//(38)
        sounds.add(soundParams[0].audio.newSound("Sounds/pianowurly7.mp3", 0.066f));//(39)
        sounds.add(soundParams[0].audio.newSound("Sounds/pianowurly8.mp3", 0.066f));//(40)
        sounds.add(soundParams[0].audio.newSound("Sounds/pianowurly9.mp3", 0.066f));//(41)
        sounds.add(soundParams[0].audio.newSound("Sounds/pianowurly10.mp3", 0.066f));//(42)

        // rickbass is set 1, so it covers indices 43 to 52.
        sounds.add(soundParams[0].audio.newSound("Sounds/rickbass1.mp3", 0.066f));//(43)
        sounds.add(soundParams[0].audio.newSound("Sounds/rickbass2.mp3", 0.066f));//(44)
        sounds.add(soundParams[0].audio.newSound("Sounds/rickbass3.mp3", 0.066f));//(45)
        sounds.add(soundParams[0].audio.newSound("Sounds/rickbass4.mp3", 0.066f));//(46)
        sounds.add(soundParams[0].audio.newSound("Sounds/rickbass5.mp3", 0.066f));//(47)
        sounds.add(soundParams[0].audio.newSound("Sounds/rickbass6.mp3", 0.066f));//(48)
        sounds.add(soundParams[0].audio.newSound("Sounds/rickbass7.mp3", 0.066f));//(49)
        sounds.add(soundParams[0].audio.newSound("Sounds/rickbass8.mp3", 0.066f));//(50)
        sounds.add(soundParams[0].audio.newSound("Sounds/rickbass9.mp3", 0.066f));//(51)
        sounds.add(soundParams[0].audio.newSound("Sounds/rickbass10.mp3", 0.066f));//(52)

        // cello is set 2, covering indices 53 to 62.
        sounds.add(soundParams[0].audio.newSound("Sounds/cello1.mp3", 0.066f));//(53)
        sounds.add(soundParams[0].audio.newSound("Sounds/cello2.mp3", 0.066f));//(54)
        sounds.add(soundParams[0].audio.newSound("Sounds/cello3.mp3", 0.066f));//(55)
        sounds.add(soundParams[0].audio.newSound("Sounds/cello4.mp3", 0.066f));//(56)
        sounds.add(soundParams[0].audio.newSound("Sounds/cello5.mp3", 0.066f));//(57)
        sounds.add(soundParams[0].audio.newSound("Sounds/cello6.mp3", 0.066f));//(58)
        sounds.add(soundParams[0].audio.newSound("Sounds/cello7.mp3", 0.066f));//(59)
        sounds.add(soundParams[0].audio.newSound("Sounds/cello8.mp3", 0.066f));//(60)
        sounds.add(soundParams[0].audio.newSound("Sounds/cello9.mp3", 0.066f));//(61)
        sounds.add(soundParams[0].audio.newSound("Sounds/cello10.mp3", 0.066f));//(62)

        // circo is set 3, covering indices 63 to 72.
        sounds.add(soundParams[0].audio.newSound("Sounds/circo1.mp3", 0.066f));//(63)
        sounds.add(soundParams[0].audio.newSound("Sounds/circo2.mp3", 0.066f));//(64)
        sounds.add(soundParams[0].audio.newSound("Sounds/circo3.mp3", 0.066f));//(65)
        sounds.add(soundParams[0].audio.newSound("Sounds/circo4.mp3", 0.066f));//(66)
        sounds.add(soundParams[0].audio.newSound("Sounds/circo5.mp3", 0.066f));//(67)
        sounds.add(soundParams[0].audio.newSound("Sounds/circo6.mp3", 0.066f));//(68)
        sounds.add(soundParams[0].audio.newSound("Sounds/circo7.mp3", 0.066f));//(69)
        sounds.add(soundParams[0].audio.newSound("Sounds/circo8.mp3", 0.066f));//(70)
        sounds.add(soundParams[0].audio.newSound("Sounds/circo9.mp3", 0.066f));//(71)
        sounds.add(soundParams[0].audio.newSound("Sounds/circo10.mp3", 0.066f));//(72)

        sounds.add(soundParams[0].audio.newSound("Sounds/guitarmello1.mp3", 0.066f));//(73)
        sounds.add(soundParams[0].audio.newSound("Sounds/guitarmello2.mp3", 0.066f));//(74)
        sounds.add(soundParams[0].audio.newSound("Sounds/guitarmello3.mp3", 0.066f));//(75)
        sounds.add(soundParams[0].audio.newSound("Sounds/guitarmello4.mp3", 0.066f));//(76)
        sounds.add(soundParams[0].audio.newSound("Sounds/guitarmello5.mp3", 0.066f));//(77)
        sounds.add(soundParams[0].audio.newSound("Sounds/guitarmello6.mp3", 0.066f));//(78)
        sounds.add(soundParams[0].audio.newSound("Sounds/guitarmello7.mp3", 0.066f));//(79)
        sounds.add(soundParams[0].audio.newSound("Sounds/guitarmello8.mp3", 0.066f));//(80)
        sounds.add(soundParams[0].audio.newSound("Sounds/guitarmello9.mp3", 0.066f));//(81)
        sounds.add(soundParams[0].audio.newSound("Sounds/guitarmello10.mp3", 0.066f));//(82)

        // japic is set 5, covering indices 83 to 92.
        sounds.add(soundParams[0].audio.newSound("Sounds/japic1.mp3", 0.066f));//(83)
        sounds.add(soundParams[0].audio.newSound("Sounds/japic2.mp3", 0.066f));//(84)
        sounds.add(soundParams[0].audio.newSound("Sounds/japic3.mp3", 0.066f));//(85)
        sounds.add(soundParams[0].audio.newSound("Sounds/japic4.mp3", 0.066f));//(86)
        sounds.add(soundParams[0].audio.newSound("Sounds/japic5.mp3", 0.066f));//(87)
        sounds.add(soundParams[0].audio.newSound("Sounds/japic6.mp3", 0.066f));//(88)
        sounds.add(soundParams[0].audio.newSound("Sounds/japic7.mp3", 0.066f));//(89)
        sounds.add(soundParams[0].audio.newSound("Sounds/japic8.mp3", 0.066f));//(90)
        sounds.add(soundParams[0].audio.newSound("Sounds/japic9.mp3", 0.066f));//(91)
        sounds.add(soundParams[0].audio.newSound("Sounds/japic10.mp3", 0.066f));//(92)

        sounds.add(soundParams[0].audio.newSound("Sounds/steeldrum1.mp3", 0.066f));//(93)
        sounds.add(soundParams[0].audio.newSound("Sounds/steeldrum2.mp3", 0.066f));//(94)
        sounds.add(soundParams[0].audio.newSound("Sounds/steeldrum3.mp3", 0.066f));//(95)
        sounds.add(soundParams[0].audio.newSound("Sounds/steeldrum4.mp3", 0.066f));//(96)
        sounds.add(soundParams[0].audio.newSound("Sounds/steeldrum5.mp3", 0.066f));//(97)
        sounds.add(soundParams[0].audio.newSound("Sounds/steeldrum6.mp3", 0.066f));//(98)
        sounds.add(soundParams[0].audio.newSound("Sounds/steeldrum7.mp3", 0.066f));//(99)
        sounds.add(soundParams[0].audio.newSound("Sounds/steeldrum8.mp3", 0.066f));//(100)
        sounds.add(soundParams[0].audio.newSound("Sounds/steeldrum9.mp3", 0.066f));//(101)
        sounds.add(soundParams[0].audio.newSound("Sounds/steeldrum10.mp3", 0.066f));//(102)

        // trumpet is set 7, covering indices 103 to 112.
        sounds.add(soundParams[0].audio.newSound("Sounds/trumpet1.mp3", 0.066f));//(103)
        sounds.add(soundParams[0].audio.newSound("Sounds/trumpet2.mp3", 0.066f));//(104)
        sounds.add(soundParams[0].audio.newSound("Sounds/trumpet3.mp3", 0.066f));//(105)
        sounds.add(soundParams[0].audio.newSound("Sounds/trumpet4.mp3", 0.066f));//(106)
        sounds.add(soundParams[0].audio.newSound("Sounds/trumpet5.mp3", 0.066f));//(107)
        sounds.add(soundParams[0].audio.newSound("Sounds/trumpet6.mp3", 0.066f));//(108)
        sounds.add(soundParams[0].audio.newSound("Sounds/trumpet7.mp3", 0.066f));//(109)
        sounds.add(soundParams[0].audio.newSound("Sounds/trumpet8.mp3", 0.066f));//(110)
        sounds.add(soundParams[0].audio.newSound("Sounds/trumpet9.mp3", 0.066f));//(111)
        sounds.add(soundParams[0].audio.newSound("Sounds/trumpet10.mp3", 0.066f));//(112)

        sounds.add(soundParams[0].audio.newSound("Sounds/taikodrum1.mp3", 0.066f));//(113)
        sounds.add(soundParams[0].audio.newSound("Sounds/taikodrum2.mp3", 0.066f));//(114)
        sounds.add(soundParams[0].audio.newSound("Sounds/taikodrum3.mp3", 0.066f));//(115)
        sounds.add(soundParams[0].audio.newSound("Sounds/taikodrum4.mp3", 0.066f));//(116)
        sounds.add(soundParams[0].audio.newSound("Sounds/taikodrum5.mp3", 0.066f));//(117)
        sounds.add(soundParams[0].audio.newSound("Sounds/taikodrum6.mp3", 0.066f));//(118)
        sounds.add(soundParams[0].audio.newSound("Sounds/taikodrum7.mp3", 0.066f));//(119)
        sounds.add(soundParams[0].audio.newSound("Sounds/taikodrum8.mp3", 0.066f));//(120)
        sounds.add(soundParams[0].audio.newSound("Sounds/taikodrum9.mp3", 0.066f));//(121)
        sounds.add(soundParams[0].audio.newSound("Sounds/taikodrum10.mp3", 0.066f));//(122)

        // violinpizzi is set 9, the last one, so violinpizzi10 ends the list at index 132.
        sounds.add(soundParams[0].audio.newSound("Sounds/violinpizzi1.mp3", 0.066f));//(123)
        sounds.add(soundParams[0].audio.newSound("Sounds/violinpizzi2.mp3", 0.066f));//(124)
        sounds.add(soundParams[0].audio.newSound("Sounds/violinpizzi3.mp3", 0.066f));//(125)
        sounds.add(soundParams[0].audio.newSound("Sounds/violinpizzi4.mp3", 0.066f));//(126)
        sounds.add(soundParams[0].audio.newSound("Sounds/violinpizzi5.mp3", 0.066f));//(127)
        sounds.add(soundParams[0].audio.newSound("Sounds/violinpizzi6.mp3", 0.066f));//(128)
        sounds.add(soundParams[0].audio.newSound("Sounds/violinpizzi7.mp3", 0.066f));//(129)
        sounds.add(soundParams[0].audio.newSound("Sounds/violinpizzi8.mp3", 0.066f));//(130)
        sounds.add(soundParams[0].audio.newSound("Sounds/violinpizzi9.mp3", 0.066f));//(131)
        sounds.add(soundParams[0].audio.newSound("Sounds/violinpizzi10.mp3", 0.066f));//(132)
        // Reached only after all 133 newSound calls return, so this method never sets the flag
        // while the list is partly filled. The write happens here on the background thread, before
        // the result goes back to the main thread.
        soundParams[0].isSoundLoaded = true;
        // There is no path that returns false.
        return true;
    }

    /**
     * Assigned at the start of doInBackground and read in onPostExecute. It is null until the task
     * has run, so onPostExecute relies on AsyncTask calling it only after doInBackground has
     * returned.
     */
    SoundParams soundParams;
    /**
     * Points at the same list as soundParams.sounds once loading starts; within this class only
     * doInBackground uses it.
     */
    List<Sound> sounds;

    /**
     * Runs on the main thread after doInBackground returns and writes the result into the flag
     * that doInBackground already set. Because the result is always true, the flag ends true
     * either way.
     */
    @Override
    protected void onPostExecute(Boolean aBoolean) {
        soundParams.isSoundLoaded = aBoolean;
    }


}
