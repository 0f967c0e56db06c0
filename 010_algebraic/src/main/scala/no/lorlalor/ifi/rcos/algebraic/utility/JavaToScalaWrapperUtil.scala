package no.lorlalor.ifi.rcos.algebraic.utility

import edu.unu.iist.rcos.profile.RCOSProfile
import edu.unu.iist.rcos.profile.RenamingPair

object JavaToScalaWrapperUtil {
  /**
   * A new renaming pair of the rCOS profile, not yet attached to a resource.
   */
  def createRenamingPair: RenamingPair = RCOSProfile.createRenamingPair()
}
