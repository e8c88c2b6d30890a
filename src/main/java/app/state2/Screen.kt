/*
 * Defines the screens the global drawer can show, each of which can be written to and restored
 * from an Android Parcel and is also Serializable. Every subtype supplies its own static CREATOR
 * and writeToParcel, and each createFromParcel must read values in exactly the order the matching
 * writeToParcel wrote them, or later fields shift. Singleton screens write one placeholder int and
 * return the same instance on read. Most data screens carry a requestId that defaults to a fresh
 * random UUID, so two screens built without an explicit id are never equal.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import app.security.PromptKind as Prompt
import java.io.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import java.util.UUID

sealed class Screen : Parcelable, Serializable {

    // === Simple screens ===
    object Dismiss : Screen() {
        /**
         * Exposed as a JVM static field named CREATOR because Android's Parcelable machinery looks
         * up that field by name to rebuild the object.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<Dismiss> {
            override fun createFromParcel(parcel: Parcel): Dismiss {
                // Consumes the placeholder int written by writeToParcel so the parcel position
                // stays aligned; the value itself is ignored and the singleton is returned,
                // keeping identity across a round trip.
                parcel.readInt()
                return Dismiss
            }
            override fun newArray(size: Int) = arrayOfNulls<Dismiss>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // An object has no state, so a single int is written only to give the creator
            // something matching to consume.
            out.writeInt(1)
        }
    }

    /**
     * Same placeholder-int pattern as Dismiss.
     */
    object Cancel : Screen() {
        @JvmField val CREATOR = object : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel {
                parcel.readInt()
                return Cancel
            }
            override fun newArray(size: Int) = arrayOfNulls<Cancel>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /** The post-type picker the Create button opens. */
    object Create : Screen() {
        /**
         * Same pattern as Dismiss: write one int, read and discard it, return the singleton.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<Create> {
            override fun createFromParcel(parcel: Parcel): Create {
                parcel.readInt()
                return Create
            }
            override fun newArray(size: Int) = arrayOfNulls<Create>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Parcels the list as a length prefix followed by each element.
     */
    data class HasSimpleItems(val items: List<RenderableParcel>) : Screen() {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<HasSimpleItems> {
                // readParcelable yields nullable elements, so the list is cast unchecked; the cast
                // does not inspect elements.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel) = HasSimpleItems(
                    List(parcel.readInt()) { parcel.readParcelable<RenderableParcel>(HasSimpleItems::class.java.classLoader) } as List<RenderableParcel>
                )
                override fun newArray(size: Int) = arrayOfNulls<HasSimpleItems>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Example: two items write the int 2, then item one, then item two; the creator reads
            // 2 and then reads two parcelables using this class's class loader.
            out.writeInt(items.size)
            for (item in items) {
                out.writeParcelable(item, flags)
            }
        }
    }

    /**
     * Features are stored by enum constant name rather than ordinal.
     */
    data class WhatsNew(val features: List<Prompt>) : Screen() {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<WhatsNew> {
                override fun createFromParcel(parcel: Parcel) = WhatsNew(
                    List(parcel.readInt()) { Prompt.valueOf(parcel.readString()!!) }
                )
                override fun newArray(size: Int) = arrayOfNulls<WhatsNew>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // For a list of three features this writes 3 followed by three name strings; on read,
            // valueOf throws if a stored name matches no constant.
            out.writeInt(features.size)
            for (feature in features) {
                out.writeString(feature.name)
            }
        }
    }

    /**
     * The default gives each new instance its own id, while the creator restores the exact id that
     * was written.
     */
    data class UsersListForSchedule(val requestId: UUID = UUID.randomUUID()) : Screen() {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<UsersListForSchedule> {
                // readSerializable returns an untyped value, so it is cast back to UUID.
                override fun createFromParcel(parcel: Parcel) = UsersListForSchedule(parcel.readSerializable() as UUID)
                override fun newArray(size: Int) = arrayOfNulls<UsersListForSchedule>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(requestId)
        }
    }

    /**
     * Same single-UUID parcel layout as UsersListForSchedule.
     */
    data class UserPickerForSchedule(val requestId: UUID = UUID.randomUUID()) : Screen() {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<UserPickerForSchedule> {
                override fun createFromParcel(parcel: Parcel) = UserPickerForSchedule(parcel.readSerializable() as UUID)
                override fun newArray(size: Int) = arrayOfNulls<UserPickerForSchedule>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(requestId)
        }
    }

    /**
     * Same single-UUID parcel layout as UsersListForSchedule.
     */
    data class UsersListForGifts(val requestId: UUID = UUID.randomUUID()) : Screen() {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<UsersListForGifts> {
                override fun createFromParcel(parcel: Parcel) = UsersListForGifts(parcel.readSerializable() as UUID)
                override fun newArray(size: Int) = arrayOfNulls<UsersListForGifts>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(requestId)
        }
    }

    /**
     * Same single-UUID parcel layout as UsersListForSchedule.
     */
    data class UserPickerForGifts(val requestId: UUID = UUID.randomUUID()) : Screen() {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<UserPickerForGifts> {
                override fun createFromParcel(parcel: Parcel) = UserPickerForGifts(parcel.readSerializable() as UUID)
                override fun newArray(size: Int) = arrayOfNulls<UserPickerForGifts>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(requestId)
        }
    }

    // === NFT Gifting Flow ===
    data class UserPickerForGiftingOwnedNft(
        val nftId: NftId,
        val requestId: UUID
    ) : Screen() {
        /**
         * Lets callers pass only the NFT id; a random requestId is generated, matching the default
         * used by the other request screens.
         */
        constructor(nftId: NftId) : this(nftId, UUID.randomUUID())

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UserPickerForGiftingOwnedNft> {
                // NftId's fields are read inline through its own creator first, then the UUID,
                // mirroring the write order in writeToParcel below.
                override fun createFromParcel(parcel: Parcel) = UserPickerForGiftingOwnedNft(
                    nftId = NftId.CREATOR.createFromParcel(parcel),
                    requestId = parcel.readSerializable() as UUID
                )
                override fun newArray(size: Int) = arrayOfNulls<UserPickerForGiftingOwnedNft>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes NftId's fields directly rather than through writeParcelable, so no class name
            // precedes them and the reader must know the type.
            nftId.writeToParcel(out, flags)
            out.writeSerializable(requestId)
        }
    }

    data class DeleteConfirmation(val deleteCommand: DeleteCommand) : Screen() {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<DeleteConfirmation> {
                // The DeleteCommand is read inline with its own creator, matching the inline write
                // below.
                override fun createFromParcel(parcel: Parcel) = DeleteConfirmation(DeleteCommand.CREATOR.createFromParcel(parcel))
                override fun newArray(size: Int) = arrayOfNulls<DeleteConfirmation>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The command's fields are written directly into this parcel, so DeleteConfirmation's
            // layout is exactly DeleteCommand's layout.
            deleteCommand.writeToParcel(out, flags)
        }
    }

    data class NewMessage(val requestId: UUID = UUID.randomUUID()) : Screen() {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<NewMessage> {
                override fun createFromParcel(parcel: Parcel) = NewMessage(parcel.readSerializable() as UUID)
                override fun newArray(size: Int) = arrayOfNulls<NewMessage>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(requestId)
        }
    }

    data class TimePicker(
        val initialTime: LocalTime,
        val minTime: LocalTime?,
        val lens: TimePickerLens,
        val requestId: UUID
    ) : Screen() {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<TimePicker> {
                // Reads initialTime, minTime, the lens name, then requestId, the same four-step
                // order writeToParcel uses.
                override fun createFromParcel(parcel: Parcel) = TimePicker(
                    parcel.readSerializable() as LocalTime,
                    parcel.readSerializable() as LocalTime?,
                    TimePickerLens.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as UUID
                )
                override fun newArray(size: Int) = arrayOfNulls<TimePicker>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // LocalTime values go through Java serialization inside the parcel.
            out.writeSerializable(initialTime)
            // A null minTime is written as a null serializable, and reading it back yields null,
            // which the nullable cast accepts.
            out.writeSerializable(minTime)
            // The lens is stored by its enum name and restored with valueOf.
            out.writeString(lens.name)
            out.writeSerializable(requestId)
        }
    }

    data class DatePicker(
        val initialDate: LocalDate,
        val minDate: LocalDate?,
        val lens: DatePickerLens,
        val requestId: UUID
    ) : Screen() {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<DatePicker> {
                // Same four-step read order as TimePicker, with dates in place of times.
                override fun createFromParcel(parcel: Parcel) = DatePicker(
                    parcel.readSerializable() as LocalDate,
                    parcel.readSerializable() as LocalDate?,
                    DatePickerLens.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as UUID
                )
                override fun newArray(size: Int) = arrayOfNulls<DatePicker>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(initialDate)
            // A null minDate round-trips as null, just as minTime does in TimePicker.
            out.writeSerializable(minDate)
            out.writeString(lens.name)
            out.writeSerializable(requestId)
        }
    }

}
