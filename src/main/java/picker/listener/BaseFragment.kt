/*
 * A null position means not yet set; the property is open, so subclasses may override its
 * accessors.
 */
package picker.listener

import androidx.fragment.app.Fragment

/** A page of the picker's pager; it knows its position in the pager's adapter once it is set. */
open class BaseFragment : Fragment() {
    open var positionInAdapter: Int? = null
}
