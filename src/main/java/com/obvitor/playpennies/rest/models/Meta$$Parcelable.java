/*
 * Writes a Meta and its PaginationCursor into an Android Parcel and rebuilds them from one, so
 * they can pass through Android's Parcelable mechanism. Every nullable value is preceded by an int
 * flag, -1 for null and 1 for present, and the readers must consume fields in exactly the order
 * the writers emit them. The Parcel constructor, reached through CREATOR, drives the read path,
 * and writeToParcel drives the write path; each one delegates from Meta down to the cursor.
 */
package com.obvitor.playpennies.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Meta$$Parcelable implements Parcelable, ParcelWrapper<Meta>
{
  private Meta meta$$0;

  public static final Meta$$Parcelable.Creator$$3 CREATOR = new Meta$$Parcelable.Creator$$3();

  @SuppressWarnings("unused")
  public Meta$$Parcelable(Parcel parcel$$25)
  {
    // A leading -1 means the wrapped Meta was null; any other flag means its fields follow.
    meta$$0 = parcel$$25.readInt() == -1 ? null : readcom_obvitor_playpennies_rest_models_Meta(parcel$$25);
  }

  public Meta$$Parcelable(Meta meta$$1)
  {
    meta$$0 = meta$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$26, int flags)
  {
    if (meta$$0 == null)
    {
      parcel$$26.writeInt(-1);
    }
    else
    {
      parcel$$26.writeInt(1);
      writecom_obvitor_playpennies_rest_models_Meta(meta$$0, parcel$$26, flags);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Meta getParcel() {
    return meta$$0;
  }

  private Meta readcom_obvitor_playpennies_rest_models_Meta(Parcel parcel$$27)
  {
    com.obvitor.playpennies.rest.models.Meta meta$$2 = new com.obvitor.playpennies.rest.models.Meta();
    // Meta is built through its no-arg constructor and its field is set directly; a -1 flag leaves
    // pagination null.
    meta$$2.pagination = parcel$$27.readInt() == -1 ? null : (com.obvitor.playpennies.rest.models.PaginationCursor)readcom_obvitor_playpennies_rest_models_PaginationCursor(parcel$$27);
    return meta$$2;
  }

  private com.obvitor.playpennies.rest.models.PaginationCursor readcom_obvitor_playpennies_rest_models_PaginationCursor(Parcel parcel$$28)
  {
    com.obvitor.playpennies.rest.models.PaginationCursor paginationCursor$$0 = new com.obvitor.playpennies.rest.models.PaginationCursor();
    // Each line reads a flag and then, only if the flag is not negative, a second int for the
    // value, so a present field takes two reads and a null field takes one.
    paginationCursor$$0.total = parcel$$28.readInt() < 0 ? null : parcel$$28.readInt();
    paginationCursor$$0.perPage = parcel$$28.readInt() < 0 ? null : parcel$$28.readInt();
    paginationCursor$$0.count = parcel$$28.readInt() < 0 ? null : parcel$$28.readInt();
    paginationCursor$$0.totalPages = parcel$$28.readInt() < 0 ? null : parcel$$28.readInt();
    paginationCursor$$0.currentPage = parcel$$28.readInt() < 0 ? null : parcel$$28.readInt();
    return paginationCursor$$0;
  }

  private void writecom_obvitor_playpennies_rest_models_Meta(Meta meta$$3, Parcel parcel$$29, int flags$$2)
  {
    if (meta$$3.pagination == null)
    {
      parcel$$29.writeInt(-1);
    }
    else
    {
      parcel$$29.writeInt(1);
      writecom_obvitor_playpennies_rest_models_PaginationCursor(meta$$3.pagination, parcel$$29, flags$$2);
    }
  }

  private void writecom_obvitor_playpennies_rest_models_PaginationCursor(PaginationCursor paginationCursor$$1, Parcel parcel$$30, int flags$$3)
  {
    // Example: a cursor with total 40 and every other field null writes 1, 40, -1, -1, -1, -1;
    // with the Meta and cursor flags in front, the whole parcel is 1, 1, 1, 40, -1, -1, -1, -1.
    if (paginationCursor$$1.total == null)
    {
      parcel$$30.writeInt(-1);
    }
    else
    {
      parcel$$30.writeInt(1);
      parcel$$30.writeInt(paginationCursor$$1.total);
    }
    if (paginationCursor$$1.perPage == null)
    {
      parcel$$30.writeInt(-1);
    }
    else
    {
      parcel$$30.writeInt(1);
      parcel$$30.writeInt(paginationCursor$$1.perPage);
    }
    if (paginationCursor$$1.count == null)
    {
      parcel$$30.writeInt(-1);
    }
    else
    {
      parcel$$30.writeInt(1);
      parcel$$30.writeInt(paginationCursor$$1.count);
    }
    if (paginationCursor$$1.totalPages == null)
    {
      parcel$$30.writeInt(-1);
    }
    else
    {
      parcel$$30.writeInt(1);
      parcel$$30.writeInt(paginationCursor$$1.totalPages);
    }
    if (paginationCursor$$1.currentPage == null)
    {
      parcel$$30.writeInt(-1);
    }
    else
    {
      parcel$$30.writeInt(1);
      parcel$$30.writeInt(paginationCursor$$1.currentPage);
    }
  }

  /**
   * Lets Android rebuild the wrapper from a parcel and allocate typed arrays of it.
   */
  private static final class Creator$$3 implements Parcelable.Creator<Meta$$Parcelable> {

    @Override
    @SuppressWarnings("unchecked")
    public Meta$$Parcelable createFromParcel(Parcel parcel$$24)
    {
      return new Meta$$Parcelable(parcel$$24);
    }


    @Override
    public Meta$$Parcelable[] newArray(int size)
    {
      return new Meta$$Parcelable[size];
    }

  }

}
