/*
 * Steps through an ordered list of liveness actions, judging each FaceModel frame against the
 * current action. LivenessDetector calls currentResult for the prompt, then processModel per frame
 * until isPassed, then next to advance. next returns false once the last action has passed,
 * leaving the sequence on it.
 */
package unnamed;

import cn.ixdevo.liveness.helper.FaceEnvironment.FaceTip;
import cn.ixdevo.liveness.helper.FaceEnvironment.LivenessAction;
import cn.ixdevo.liveness.jni.FaceModel;

import java.util.List;

public class LivenessSequence {
    public List<LivenessAction> actions = null;
    public int actionIndex = 0;
    public int matchCount = 0;
    public LivenessAction currentAction = null;
    public boolean passed = false;

    public LivenessSequence(List<LivenessAction> actionSequence) {
        // A null or empty list leaves actions and currentAction null.
        if(actionSequence != null && actionSequence.size() > 0) {
            this.actions = actionSequence;
            this.currentAction = (LivenessAction)actionSequence.get(0);
        }

    }

    public FaceTip currentResult() {
        FaceTip tip = null;
        switch(this.currentAction) {
            case Eye:
                tip = FaceTip.Liveness_Eye;
                break;
            case Mouth:
                tip = FaceTip.Liveness_Mouth;
                break;
            case HeadUp:
                tip = FaceTip.Liveness_HeadUp;
                break;
            case HeadDown:
                tip = FaceTip.Liveness_HeadDown;
                break;
            case HeadLeft:
                tip = FaceTip.Liveness_HeadLeft;
                break;
            case HeadRight:
                tip = FaceTip.Liveness_HeadRight;
        }

        return tip;
    }

    // Head and mouth actions must hold over consecutive frames to pass
    public void processModel(FaceModel model) {
        model.processLiveness();
        switch(this.currentAction) {
            case Eye:
                // A blink passes on a single frame, and passed stays true until next clears it.
                this.passed = model.isBlinking();
                break;
            case Mouth:
                this.matchCount = model.isMouthOpen() ? this.matchCount + 1 : 0;
                break;
            case HeadUp:
                this.matchCount = model.isHeadUp() ? this.matchCount + 1 : 0;
                break;
            case HeadDown:
                this.matchCount = model.isHeadDown() ? this.matchCount + 1 : 0;
                break;
            case HeadLeft:
                this.matchCount = model.isHeadLeft() ? this.matchCount + 1 : 0;
                break;
            case HeadRight:
                this.matchCount = model.isHeadRight() ? this.matchCount + 1 : 0;
        }

        // matchCount counts consecutive matching frames, so two are needed: true, false, true
        // gives 1, 0, 1 and fails, while true, true gives 1, 2 and passes. For Eye it stays 0.
        if(this.matchCount > 1) {
            this.passed = true;
        }

    }

    public LivenessAction getCurrentAction() {
        return this.currentAction;
    }

    public boolean isPassed() {
        return this.passed;
    }

    public boolean next() {
        if(this.actionIndex + 1 < this.actions.size()) {
            ++this.actionIndex;
            this.currentAction = (LivenessAction)this.actions.get(this.actionIndex);
            // Both the pass flag and the streak are cleared so the new action starts from zero.
            this.passed = false;
            this.matchCount = 0;
            return true;
        } else {
            return false;
        }
    }
}
